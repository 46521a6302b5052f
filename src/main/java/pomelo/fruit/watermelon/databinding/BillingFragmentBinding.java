/*
 * Declares typed references to the eleven id-bearing views of billing_fragment, together with the
 * static entry points that create them through the data-binding runtime. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.billing_fragment. bind goes through the
 * registered mapper, which checks the root tag and builds the BillingFragmentBindingImpl subclass
 * that fills these fields. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package pomelo.fruit.watermelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageButton;

import pomelo.fruit.watermelon.R;

public abstract class BillingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView View;

  @NonNull
  public final TextView andddd;

  @NonNull
  public final TextView clicText;

  @NonNull
  public final ConstraintLayout cons;

  @NonNull
  public final TextView descriptionShort;

  @NonNull
  public final ImageView ergjoje;

  @NonNull
  public final TextView fullDescription;

  @NonNull
  public final GifImageButton gifon;

  @NonNull
  public final TextView userPrivacy;

  @NonNull
  public final TextView userTerms;

  @NonNull
  public final VideoView vidView;

  /**
   * Subclasses must pass the views in exactly this parameter order, because the values are stored
   * unchecked; _localFieldCount sizes the base class's tracking of observed fields.
   */
  protected BillingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView View, TextView andddd, TextView clicText, ConstraintLayout cons,
      TextView descriptionShort, ImageView ergjoje, TextView fullDescription, GifImageButton gifon,
      TextView userPrivacy, TextView userTerms, VideoView vidView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.View = View;
    this.andddd = andddd;
    this.clicText = clicText;
    this.cons = cons;
    this.descriptionShort = descriptionShort;
    this.ergjoje = ergjoje;
    this.fullDescription = fullDescription;
    this.gifon = gifon;
    this.userPrivacy = userPrivacy;
    this.userTerms = userTerms;
    this.vidView = vidView;
  }

  @NonNull
  public static BillingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can directly call this method passing
   * DataBindingComponent instance.
   */
  @Deprecated
  @NonNull
  public static BillingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates billing_fragment, attaches it to root only when attachToRoot is
    // true, and then binds it through the mapper.
    return ViewDataBinding.<BillingFragmentBinding>inflateInternal(inflater, R.layout.billing_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BillingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can directly call this method passing
   * DataBindingComponent instance.
   */
  @Deprecated
  @NonNull
  public static BillingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated unattached, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<BillingFragmentBinding>inflateInternal(inflater, R.layout.billing_fragment, null, false, component);
  }

  @NonNull
  public static BillingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can directly call this method passing
   * DataBindingComponent instance.
   */
  @Deprecated
  @NonNull
  public static BillingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Because the layout id is fixed, DataBinderMapperImpl handles this call: the view must carry
    // the tag "layout/billing_fragment_0", or binding throws.
    return (BillingFragmentBinding)bind(component, view, R.layout.billing_fragment);
  }
}
