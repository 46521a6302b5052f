/*
 * Wraps the single_activity layout, whose root is a FrameLayout. inflate loads the layout without
 * attaching it and passes the root to bind. bind resolves each child view by id in a fixed order
 * and stores the results with the root. The first missing id aborts bind with a
 * NullPointerException naming that id.
 */
package pomelo.fruit.watermelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pomelo.fruit.watermelon.R;

public final class SingleActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView datamodelsList;

  @NonNull
  public final FrameLayout mainFraimy;

  @NonNull
  public final LinearLayout menuBarr;

  @NonNull
  public final TextView oooooo2;

  @NonNull
  public final TextView uuuu1;

  private SingleActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView datamodelsList, @NonNull FrameLayout mainFraimy,
      @NonNull LinearLayout menuBarr, @NonNull TextView oooooo2, @NonNull TextView uuuu1) {
    this.rootView = rootView;
    this.datamodelsList = datamodelsList;
    this.mainFraimy = mainFraimy;
    this.menuBarr = menuBarr;
    this.oooooo2 = oooooo2;
    this.uuuu1 = uuuu1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.single_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for reporting: if both datamodels_list and menu_barr are absent, the
      // exception names datamodels_list, the first one tried.
      id = R.id.datamodels_list;
      RecyclerView datamodelsList = rootView.findViewById(id);
      if (datamodelsList == null) {
        break missingId;
      }

      // mainFraimy is not looked up; it is the root itself, so mainFraimy and getRoot() return the
      // same FrameLayout, and a root of another type throws ClassCastException here.
      FrameLayout mainFraimy = (FrameLayout) rootView;

      id = R.id.menu_barr;
      LinearLayout menuBarr = rootView.findViewById(id);
      if (menuBarr == null) {
        break missingId;
      }

      id = R.id.oooooo2;
      TextView oooooo2 = rootView.findViewById(id);
      if (oooooo2 == null) {
        break missingId;
      }

      id = R.id.uuuu1;
      TextView uuuu1 = rootView.findViewById(id);
      if (uuuu1 == null) {
        break missingId;
      }

      // Each of the four looked-up views is non-null at this point, matching the @NonNull fields.
      return new SingleActivityBinding((FrameLayout) rootView, datamodelsList, mainFraimy,
          menuBarr, oooooo2, uuuu1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
