/*
 * Inflates or binds the feedback layout and verifies that its five required child views exist,
 * exposing only the root ConstraintLayout to callers. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout and passes the result to bind. bind walks the
 * required ids in a fixed order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minefunnymore.wifimypleasure.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText feedbackContent, @NonNull TextView feedbackDeal,
      @NonNull ProgressBar feedbackProgressBar, @NonNull ConstraintLayout feedbackTitle,
      @NonNull EditText phone) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root whether or not it was attached, so the checks are the same
    // either way.
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedback_content;
      EditText feedbackContent = rootView.findViewById(id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_deal;
      TextView feedbackDeal = rootView.findViewById(id);
      if (feedbackDeal == null) {
        break missingId;
      }

      id = R.id.feedback_progress_bar;
      ProgressBar feedbackProgressBar = rootView.findViewById(id);
      if (feedbackProgressBar == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      ConstraintLayout feedbackTitle = rootView.findViewById(id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast needs the layout root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FeedbackBinding((ConstraintLayout) rootView, feedbackContent, feedbackDeal,
          feedbackProgressBar, feedbackTitle, phone);
    }
    // getResourceName turns the integer id left by the failed step into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
