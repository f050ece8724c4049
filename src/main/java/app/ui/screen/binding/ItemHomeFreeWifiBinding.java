/*
 * Binds the free-wifi list item layout, looking up twenty required child views under a
 * LinearLayout root and exposing seventeen of them as public fields for callers to fill in. Unlike
 * the screen bindings, it offers only the three-argument inflate, which inflates the item and
 * passes it to bind. bind checks the ids one after another and throws a NullPointerException
 * naming the first missing one. The constructor just stores the views it was given.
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
import androidx.viewbinding.ViewBinding;

import com.minefunnymore.wifimypleasure.R;

public final class ItemHomeFreeWifiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The fields are final and set once by the constructor, so a binding always refers to the views
   * of the single item it was created for.
   */
  @NonNull
  public final LinearLayout connectLy;

  @NonNull
  public final TextView itemHomeFreeWifiDesc;

  @NonNull
  public final ImageView itemHomeFreeWifiIcon;

  @NonNull
  public final TextView itemHomeFreeWifiSsid;

  @NonNull
  public final TextView itemHomeFreeWifiSsid1;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final TextView itemStatus2;

  @NonNull
  public final LinearLayout noConnectLy;

  @NonNull
  public final ConstraintLayout showPsLy;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView tx11;

  @NonNull
  public final TextView tx2;

  @NonNull
  public final TextView tx21;

  @NonNull
  public final TextView tx3;

  @NonNull
  public final TextView tx31;

  @NonNull
  public final TextView tx4;

  @NonNull
  public final TextView tx41;

  public ItemHomeFreeWifiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout connectLy,
      @NonNull TextView itemHomeFreeWifiDesc, @NonNull ImageView itemHomeFreeWifiIcon,
      @NonNull TextView itemHomeFreeWifiSsid, @NonNull TextView itemHomeFreeWifiSsid1,
      @NonNull TextView itemStatus, @NonNull TextView itemStatus2, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout noConnectLy,
      @NonNull ConstraintLayout showPsLy, @NonNull ConstraintLayout showPsLy1,
      @NonNull TextView tx1, @NonNull TextView tx11, @NonNull TextView tx2, @NonNull TextView tx21,
      @NonNull TextView tx3, @NonNull TextView tx31, @NonNull TextView tx4,
      @NonNull TextView tx41) {
    this.rootView = rootView;
    this.connectLy = connectLy;
    this.itemHomeFreeWifiDesc = itemHomeFreeWifiDesc;
    this.itemHomeFreeWifiIcon = itemHomeFreeWifiIcon;
    this.itemHomeFreeWifiSsid = itemHomeFreeWifiSsid;
    this.itemHomeFreeWifiSsid1 = itemHomeFreeWifiSsid1;
    this.itemStatus = itemStatus;
    this.itemStatus2 = itemStatus2;
    this.noConnectLy = noConnectLy;
    this.showPsLy = showPsLy;
    this.tx1 = tx1;
    this.tx11 = tx11;
    this.tx2 = tx2;
    this.tx21 = tx21;
    this.tx3 = tx3;
    this.tx31 = tx31;
    this.tx4 = tx4;
    this.tx41 = tx41;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parentless overload exists, so callers always pass a parent argument, which may still be
   * null per its annotation. With attachToParent false, the item gets that parent's layout params
   * without being added.
   */
  @NonNull
  public static ItemHomeFreeWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the item view itself rather than the parent, which is
    // what bind expects as its root.
    View root = inflater.inflate(R.layout.item_home_free_wifi, parent, false);
    if (attachToParent) {
      // Adding manually only when asked keeps the returned binding rooted at the item in both
      // cases. A true flag with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFreeWifiBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. Each step assigns id first,
    // so after a break id still holds the view that was missing. With tx2 absent, for example, tx1
    // and tx11 have already been found, the lookups for tx21 through tx41 never run, and the
    // message names tx2.
    missingId: {
      id = R.id.connect_ly;
      LinearLayout connectLy = rootView.findViewById(id);
      if (connectLy == null) {
        break missingId;
      }

      id = R.id.item_home_free_wifi_desc;
      TextView itemHomeFreeWifiDesc = rootView.findViewById(id);
      if (itemHomeFreeWifiDesc == null) {
        break missingId;
      }

      id = R.id.item_home_free_wifi_icon;
      ImageView itemHomeFreeWifiIcon = rootView.findViewById(id);
      if (itemHomeFreeWifiIcon == null) {
        break missingId;
      }

      id = R.id.item_home_free_wifi_ssid;
      TextView itemHomeFreeWifiSsid = rootView.findViewById(id);
      if (itemHomeFreeWifiSsid == null) {
        break missingId;
      }

      id = R.id.item_home_free_wifi_ssid1;
      TextView itemHomeFreeWifiSsid1 = rootView.findViewById(id);
      if (itemHomeFreeWifiSsid1 == null) {
        break missingId;
      }

      id = R.id.item_status;
      TextView itemStatus = rootView.findViewById(id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.item_status_2;
      TextView itemStatus2 = rootView.findViewById(id);
      if (itemStatus2 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.no_connect_ly;
      LinearLayout noConnectLy = rootView.findViewById(id);
      if (noConnectLy == null) {
        break missingId;
      }

      id = R.id.show_ps_ly;
      ConstraintLayout showPsLy = rootView.findViewById(id);
      if (showPsLy == null) {
        break missingId;
      }

      id = R.id.show_ps_ly1;
      ConstraintLayout showPsLy1 = rootView.findViewById(id);
      if (showPsLy1 == null) {
        break missingId;
      }

      // The tx ids are checked in pairs, tx1 then tx11 through tx4 then tx41, and this order
      // decides which missing id is reported when several are absent.
      id = R.id.tx1;
      TextView tx1 = rootView.findViewById(id);
      if (tx1 == null) {
        break missingId;
      }

      id = R.id.tx11;
      TextView tx11 = rootView.findViewById(id);
      if (tx11 == null) {
        break missingId;
      }

      id = R.id.tx2;
      TextView tx2 = rootView.findViewById(id);
      if (tx2 == null) {
        break missingId;
      }

      id = R.id.tx21;
      TextView tx21 = rootView.findViewById(id);
      if (tx21 == null) {
        break missingId;
      }

      id = R.id.tx3;
      TextView tx3 = rootView.findViewById(id);
      if (tx3 == null) {
        break missingId;
      }

      id = R.id.tx31;
      TextView tx31 = rootView.findViewById(id);
      if (tx31 == null) {
        break missingId;
      }

      id = R.id.tx4;
      TextView tx4 = rootView.findViewById(id);
      if (tx4 == null) {
        break missingId;
      }

      id = R.id.tx41;
      TextView tx41 = rootView.findViewById(id);
      if (tx41 == null) {
        break missingId;
      }

      // The cast requires the item's root to be a LinearLayout. Any other root type ends in a
      // ClassCastException here rather than in the lookups above.
      return new ItemHomeFreeWifiBinding((LinearLayout) rootView, connectLy, itemHomeFreeWifiDesc,
          itemHomeFreeWifiIcon, itemHomeFreeWifiSsid, itemHomeFreeWifiSsid1, itemStatus,
          itemStatus2, ll1, ll2, noConnectLy, showPsLy, showPsLy1, tx1, tx11, tx2, tx21, tx3, tx31,
          tx4, tx41);
    }
    // getResourceName expands the integer id into its package:type/entry name so the exception
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
