/*
 * Maps the views of the dialog_connect_wifi_2 layout onto typed fields for a dialog built on a
 * ConstraintLayout. inflate creates the layout and passes its root to bind. bind requires seven
 * ids in a fixed order and either returns the binding or throws a NullPointerException naming the
 * first absent id. The fields expose the connect label, password input, ssid text and close
 * button.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minefunnymore.wifimypleasure.R;

import app.ui.binding.RootViewBinding;

public final class DialogConnectWifiBinding implements RootViewBinding {
  /**
   * Holds the root passed to bind; getRoot returns this same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView ssid;

  @NonNull
  public final ImageView closeButton;

  public DialogConnectWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectText, @NonNull EditText password, @NonNull TextView ssid,
      @NonNull ImageView closeButton, @NonNull LinearLayout llInput, @NonNull TextView tvHint,
      @NonNull View viewConnectingHolder) {
    this.rootView = rootView;
    this.connectText = connectText;
    this.password = password;
    this.ssid = ssid;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to the parent afterward only when
    // asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_wifi_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectWifiBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break carries the missing view's id out of the block
    // to the error message.
    missingId: {
      id = R.id.dialog_connect_wifi_connect_tv;
      TextView connectText = (TextView) rootView.findViewById(id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.dialog_connect_wifi_password;
      EditText password = (EditText) rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.dialog_connect_wifi_ssid;
      TextView ssid = (TextView) rootView.findViewById(id);
      if (ssid == null) {
        break missingId;
      }

      id = R.id.iv_close_connect_dialog;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = (LinearLayout) rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // This holder is fetched as a plain View with no cast, so a view of any type with this id
      // satisfies the check.
      id = R.id.view_connecting_holder;
      View viewConnectingHolder = rootView.findViewById(id);
      if (viewConnectingHolder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogConnectWifiBinding((ConstraintLayout) rootView, connectText, password, ssid,
          closeButton, llInput, tvHint, viewConnectingHolder);
    }
    // The numeric id is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
