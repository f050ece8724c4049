/*
 * Binds the settings layout, confirming seven required child views under a LinearLayout root and
 * exposing the close button and four LinearLayout entries to callers. Both inflate overloads lead
 * to bind, which throws a NullPointerException naming the first required id, in lookup order, that
 * the view tree lacks.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.minefunnymore.wifimypleasure.R;

public final class SettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout about;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final LinearLayout terms;

  @NonNull
  public final LinearLayout yj;

  public SettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout about,
      @NonNull ImageView close, @NonNull LinearLayout privacy, @NonNull TextView resultTitle,
      @NonNull FrameLayout settingToolbar, @NonNull LinearLayout terms, @NonNull LinearLayout yj) {
    this.rootView = rootView;
    this.about = about;
    this.close = close;
    this.privacy = privacy;
    this.terms = terms;
    this.yj = yj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no container to draw layout params from and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself. Attachment,
    // when requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before calling findViewById, so leaving the block by break means
    // id names the failing view. If setting_toolbar were missing, about through result_title would
    // already be found, and terms and yj would never be searched.
    missingId: {
      id = R.id.about;
      LinearLayout about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayout privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = rootView.findViewById(id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.setting_toolbar;
      FrameLayout settingToolbar = rootView.findViewById(id);
      if (settingToolbar == null) {
        break missingId;
      }

      id = R.id.terms;
      LinearLayout terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.yj;
      LinearLayout yj = rootView.findViewById(id);
      if (yj == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SettingBinding((LinearLayout) rootView, about, close, privacy, resultTitle,
          settingToolbar, terms, yj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
