/*
 * Wraps the animation_frag layout. inflate loads the layout and passes the root to bind, which
 * looks up the text view and the image view by id and keeps them with the root in final fields. A
 * missing view stops bind with a NullPointerException naming the first absent id.
 */
package pomelo.fruit.watermelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pomelo.fruit.watermelon.R;

public final class AnimationFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView animatedtext;

  @NonNull
  public final ImageView animationImage;

  private AnimationFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView animatedtext, @NonNull ImageView animationImage) {
    this.rootView = rootView;
    this.animatedtext = animatedtext;
    this.animationImage = animationImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.animation_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationFragBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animatedtext;
      TextView animatedtext = rootView.findViewById(id);
      if (animatedtext == null) {
        break missingId;
      }

      id = R.id.animation_image;
      ImageView animationImage = rootView.findViewById(id);
      if (animationImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when both views exist.
      return new AnimationFragBinding((ConstraintLayout) rootView, animatedtext, animationImage);
    }
    // id still holds the failed lookup, for example R.id.animation_image when only the image view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
