/*
 * Wraps the some_morefrag layout, a ConstraintLayout root holding an image button, two buttons, an
 * image and a RelativeLayout frame. inflate loads the layout unattached and passes the root to
 * bind. bind looks up the five children by id in a fixed order and stores them with the root in
 * final fields. The first missing id stops bind with a NullPointerException.
 */
package pomelo.fruit.watermelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pomelo.fruit.watermelon.R;

public final class SomeMorefragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fargemntskinCheckedbttn;

  @NonNull
  public final AppCompatButton fragmentButtontop;

  @NonNull
  public final AppCompatButton frgamentButtonbottom;

  @NonNull
  public final ImageView frgamentSkinImage;

  @NonNull
  public final RelativeLayout imageFragmentFrame;

  /**
   * The constructor is private, so instances come only through bind, which has already checked
   * that every field is non-null.
   */
  private SomeMorefragBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fargemntskinCheckedbttn, @NonNull AppCompatButton fragmentButtontop,
      @NonNull AppCompatButton frgamentButtonbottom, @NonNull ImageView frgamentSkinImage,
      @NonNull RelativeLayout imageFragmentFrame) {
    this.rootView = rootView;
    this.fargemntskinCheckedbttn = fargemntskinCheckedbttn;
    this.fragmentButtontop = fragmentButtontop;
    this.frgamentButtonbottom = frgamentButtonbottom;
    this.frgamentSkinImage = frgamentSkinImage;
    this.imageFragmentFrame = imageFragmentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SomeMorefragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomeMorefragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets the inflater build layout parameters from
    // it; addView then attaches only on request, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.some_morefrag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomeMorefragBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked top to bottom; when several views are absent, the reported one is the
      // earliest, for example fargemntskin_checkedbttn before fragment_buttontop.
      id = R.id.fargemntskin_checkedbttn;
      ImageButton fargemntskinCheckedbttn = rootView.findViewById(id);
      if (fargemntskinCheckedbttn == null) {
        break missingId;
      }

      id = R.id.fragment_buttontop;
      AppCompatButton fragmentButtontop = rootView.findViewById(id);
      if (fragmentButtontop == null) {
        break missingId;
      }

      id = R.id.frgament_buttonbottom;
      AppCompatButton frgamentButtonbottom = rootView.findViewById(id);
      if (frgamentButtonbottom == null) {
        break missingId;
      }

      id = R.id.frgament_skin_image;
      ImageView frgamentSkinImage = rootView.findViewById(id);
      if (frgamentSkinImage == null) {
        break missingId;
      }

      id = R.id.image_fragment_frame;
      RelativeLayout imageFragmentFrame = rootView.findViewById(id);
      if (imageFragmentFrame == null) {
        break missingId;
      }

      // The ConstraintLayout cast means a root of another type throws ClassCastException even when
      // all five children exist.
      return new SomeMorefragBinding((ConstraintLayout) rootView, fargemntskinCheckedbttn,
          fragmentButtontop, frgamentButtonbottom, frgamentSkinImage, imageFragmentFrame);
    }
    // id holds the last attempted lookup, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
