/*
 * Builds the concrete billing_fragment binding, which has no variables or expressions and so only
 * collects views. The public constructor has mapBindings walk the hierarchy into a 12-slot array:
 * slot 0 holds the root, and slots 1–11 come from sViewsWithIds. The private constructor then
 * hands those slots to BillingFragmentBinding. A dirty-flag long, guarded by synchronizing on
 * this, records whether a rebind is pending: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package pomelo.fruit.watermelon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pomelo.fruit.watermelon.R;

public class BillingFragmentBindingImpl extends BillingFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot mapBindings fills for that view id; for example, the view with
        // R.id.userTerms lands in slot 10 and is passed as userTerms.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vidView, 1);
        sViewsWithIds.put(R.id.cons, 2);
        sViewsWithIds.put(R.id.gifon, 3);
        sViewsWithIds.put(R.id.clicText, 4);
        sViewsWithIds.put(R.id.View, 5);
        sViewsWithIds.put(R.id.descriptionShort, 6);
        sViewsWithIds.put(R.id.fullDescription, 7);
        sViewsWithIds.put(R.id.userPrivacy, 8);
        sViewsWithIds.put(R.id.andddd, 9);
        sViewsWithIds.put(R.id.userTerms, 10);
        sViewsWithIds.put(R.id.ergjoje, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BillingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BillingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BillingFragmentBinding's parameter order, not slot order, so slot 5
        // (the ScrollView) comes first; the 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (pl.droidsonroids.gif.GifImageButton) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.VideoView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so the runtime can find it from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value; BR lists no variables besides _all.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
