/*
 * Wraps the skindataitem layout, a RelativeLayout root holding an image and an image button.
 * inflate loads it and hands the root to bind, which finds both children by id and keeps them with
 * the root. If either child is absent, bind throws a NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;

import pomelo.fruit.watermelon.R;

public final class SkindataitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView skindataitemImage;

  @NonNull
  public final ImageButton skindataitemcheckbttn;

  private SkindataitemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView skindataitemImage, @NonNull ImageButton skindataitemcheckbttn) {
    this.rootView = rootView;
    this.skindataitemImage = skindataitemImage;
    this.skindataitemcheckbttn = skindataitemcheckbttn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkindataitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkindataitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; when attachToParent is true it must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.skindataitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkindataitemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.skindataitem_image;
      ImageView skindataitemImage = rootView.findViewById(id);
      if (skindataitemImage == null) {
        break missingId;
      }

      id = R.id.skindataitemcheckbttn;
      ImageButton skindataitemcheckbttn = rootView.findViewById(id);
      if (skindataitemcheckbttn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws ClassCastException
      // rather than the missing-view exception.
      return new SkindataitemBinding((RelativeLayout) rootView, skindataitemImage,
          skindataitemcheckbttn);
    }
    // getResourceName turns the saved id into its full resource name for the message, for example
    // the skindataitemcheckbttn name when only the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
