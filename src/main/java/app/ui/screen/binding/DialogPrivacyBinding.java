/*
 * Maps the four TextViews of the dialog_privacy layout, under a FrameLayout root, onto fields.
 * inflate builds the layout and hands its root to bind. bind returns the binding only if every id
 * resolves, and otherwise throws naming the first missing one.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minefunnymore.wifimypleasure.R;

import app.ui.binding.RootViewBinding;

public final class DialogPrivacyBinding implements RootViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView disagree;

  public DialogPrivacyBinding(@NonNull FrameLayout rootView, @NonNull TextView agree,
      @NonNull TextView desc, @NonNull TextView disagree, @NonNull TextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.desc = desc;
    this.disagree = disagree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added manually when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order agree, desc, disagree, title. If both desc and title are missing,
    // only desc is reported, because id is set before each lookup.
    missingId: {
      id = R.id.dialog_privacy_agree;
      TextView agree = (TextView) rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_disagree;
      TextView disagree = (TextView) rootView.findViewById(id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogPrivacyBinding((FrameLayout) rootView, agree, desc, disagree, title);
    }
    // getResourceName turns the saved numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
