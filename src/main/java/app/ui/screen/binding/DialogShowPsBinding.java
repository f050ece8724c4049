/*
 * Maps the views of the dialog_show_ps_2 layout, under a ConstraintLayout root, onto typed fields.
 * inflate builds the layout and passes its root to bind. bind checks seven ids in order and either
 * constructs the binding or throws, naming the first missing id. The fields give access to the
 * close button, copy label, name text and ps text.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minefunnymore.wifimypleasure.R;

import app.ui.binding.RootViewBinding;

public final class DialogShowPsBinding implements RootViewBinding {
  /**
   * The root bind received; getRoot returns this same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView psText;

  public DialogShowPsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView copyText, @NonNull LinearLayout llInput, @NonNull TextView nameText,
      @NonNull TextView psText, @NonNull TextView tvHint, @NonNull View viewConnectingHolder) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.copyText = copyText;
    this.nameText = nameText;
    this.psText = psText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowPsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added only when requested, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_show_ps_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowPsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out leaves the id of the absent view for the
    // error below.
    missingId: {
      id = R.id.close;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copyText = (TextView) rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      // ll_input, tv_hint and view_connecting_holder are the same ids that
      // DialogConnectWifiBinding requires from its layout.
      id = R.id.ll_input;
      LinearLayout llInput = (LinearLayout) rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ps;
      TextView psText = (TextView) rootView.findViewById(id);
      if (psText == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.view_connecting_holder;
      // Looked up as a plain View, so any view type carrying this id passes the check.
      View viewConnectingHolder = rootView.findViewById(id);
      if (viewConnectingHolder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogShowPsBinding((ConstraintLayout) rootView, closeButton, copyText, llInput,
          nameText, psText, tvHint, viewConnectingHolder);
    }
    // The saved id is resolved to its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
