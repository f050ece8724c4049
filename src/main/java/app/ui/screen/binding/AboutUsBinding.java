/*
 * Gives typed access to the about-us layout after confirming that six required child views are
 * present. Both inflate overloads inflate that layout and then hand the root to bind, which can
 * also be called directly on a view inflated elsewhere. Callers get the root container and the
 * version-code text view. A missing child aborts binding with a NullPointerException naming that
 * view's resource.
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

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutUsVersionCode;

  public AboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aboutUsIcon,
      @NonNull ConstraintLayout aboutUsTitle, @NonNull TextView aboutUsVersion,
      @NonNull TextView aboutUsVersionCode, @NonNull TextView tvHint,
      @NonNull ConstraintLayout wechatClearMediaContainer) {
    this.rootView = rootView;
    this.aboutUsVersionCode = aboutUsVersionCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here and attaching is done below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.sub_activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the first view not found. A
    // missing about_us_title, for example, skips the later lookups and is the one reported.
    missingId: {
      id = R.id.about_us_icon;
      ImageView aboutUsIcon = rootView.findViewById(id);
      if (aboutUsIcon == null) {
        break missingId;
      }

      id = R.id.about_us_title;
      ConstraintLayout aboutUsTitle = rootView.findViewById(id);
      if (aboutUsTitle == null) {
        break missingId;
      }

      id = R.id.about_us_version;
      TextView aboutUsVersion = rootView.findViewById(id);
      if (aboutUsVersion == null) {
        break missingId;
      }

      id = R.id.about_us_version_code;
      TextView aboutUsVersionCode = rootView.findViewById(id);
      if (aboutUsVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.wechat_clear_media_container;
      ConstraintLayout wechatClearMediaContainer = rootView.findViewById(id);
      if (wechatClearMediaContainer == null) {
        break missingId;
      }

      return new AboutUsBinding((ConstraintLayout) rootView, aboutUsIcon, aboutUsTitle,
          aboutUsVersion, aboutUsVersionCode, tvHint, wechatClearMediaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
