/*
 * Wraps a ConstraintLayout row root together with its name TextView and its state ImageView.
 * inflate loads R.layout.item_check_safe and then calls bind. bind looks up the two children in
 * field order and throws a NullPointerException naming the resource of the first one it cannot
 * find, so any instance built by bind holds both children.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minefunnymore.wifimypleasure.R;

public final class CheckSafeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCheckSafeNameTv;

  @NonNull
  public final ImageView itemCheckSafeStateIcon;

  public CheckSafeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCheckSafeNameTv, @NonNull ImageView itemCheckSafeStateIcon) {
    this.rootView = rootView;
    this.itemCheckSafeNameTv = itemCheckSafeNameTv;
    this.itemCheckSafeStateIcon = itemCheckSafeStateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always pick a parent and the attach flag.
   * When attachToParent is true, the parent must be non-null.
   */
  @NonNull
  public static CheckSafeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckSafeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_check_safe_name_tv;
      TextView itemCheckSafeNameTv = rootView.findViewById(id);
      if (itemCheckSafeNameTv == null) {
        break missingId;
      }

      id = R.id.item_check_safe_state_icon;
      ImageView itemCheckSafeStateIcon = rootView.findViewById(id);
      if (itemCheckSafeStateIcon == null) {
        break missingId;
      }

      return new CheckSafeItemBinding((ConstraintLayout) rootView, itemCheckSafeNameTv,
          itemCheckSafeStateIcon);
    }
    // id still holds the last id tried. If both views are missing, only item_check_safe_name_tv is
    // reported, as a full resource name ending in id/item_check_safe_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
