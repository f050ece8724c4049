/*
 * Gathers the views of R.layout.feature_wifi_fragment under a ConstraintLayout root into one
 * object: text views, linear, relative and constraint layouts, an ImageView, two RecyclerViews, a
 * Lottie animation view, a NestedScrollView and a SmartRefreshLayout. inflate loads the layout and
 * passes it to bind. bind looks up each id in a fixed order and builds an instance only when every
 * lookup succeeds. The constructor copies each reference into a final field, so an instance is a
 * fixed set of handles into one view tree.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minefunnymore.wifimypleasure.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds no state beyond view references set once in the constructor. Inflating again yields a new
 * instance with new views, so an instance kept from an earlier tree still points at the old views.
 */
public final class ScanItem implements ViewBinding {
  /**
   * The inflated layout root itself, and the value getRoot returns. bind casts the passed view to
   * ConstraintLayout to fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout againTestSpeed;

  @NonNull
  public final TextView averSpTx;

  @NonNull
  public final LinearLayout connectLy;

  @NonNull
  public final ImageView fab;

  @NonNull
  public final TextView itemHomeFreeWifiSsid1;

  @NonNull
  public final TextView maxSpTx;

  @NonNull
  public final LinearLayout noConnectLy;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final ConstraintLayout showPsLy1;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tx11;

  @NonNull
  public final TextView tx21;

  @NonNull
  public final TextView tx31;

  @NonNull
  public final TextView tx41;

  @NonNull
  public final TextView tx51;

  @NonNull
  public final TextView tx61;

  @NonNull
  public final TextView wifiHomeFreeWifiListTitle;

  /**
   * wifiHomeFreeWifiRv and wifiHomePasswordWifiRv are separate RecyclerViews found under different
   * ids. Each needs its own adapter and layout manager before it shows any rows.
   */
  @NonNull
  public final RecyclerView wifiHomeFreeWifiRv;

  @NonNull
  public final LinearLayout wifiHomeLayoutNoFreeWifi;

  @NonNull
  public final LinearLayout wifiHomeLayoutNoLocation;

  @NonNull
  public final LinearLayout wifiHomeLayoutWifiDisable;

  @NonNull
  public final TextView wifiHomeOpenLocationTv;

  @NonNull
  public final TextView wifiHomeOpenWifiTv;

  @NonNull
  public final RecyclerView wifiHomePasswordWifiRv;

  @NonNull
  public final LottieAnimationView wifiHomeScanAnimationView;

  @NonNull
  public final NestedScrollView wifiHomeWifiList;

  /**
   * This is the last id bind checks, so it is reported missing only when every earlier view was
   * found.
   */
  @NonNull
  public final SmartRefreshLayout wifiHomeWifiRefreshLayout;

  /**
   * Arguments follow bind's lookup order, and rootView arrives already cast. Nothing here checks
   * for null, so code that calls the constructor directly must pass real views.
   */
  public ScanItem(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout againTestSpeed, @NonNull TextView averSpTx, @NonNull FrameLayout bar,
      @NonNull LinearLayout connectLy, @NonNull ImageView fab,
      @NonNull TextView itemHomeFreeWifiSsid1, @NonNull TextView maxSpTx,
      @NonNull LinearLayout noConnectLy, @NonNull LinearLayout setting, @NonNull ConstraintLayout showPsLy1, @NonNull TextView tvLabel,
      @NonNull TextView tvUnit, @NonNull TextView tx11,
      @NonNull TextView tx21, @NonNull TextView tx31, @NonNull TextView tx41, @NonNull TextView tx51,
      @NonNull TextView tx61, @NonNull TextView wifiHomeFreeWifiListTitle,
      @NonNull RecyclerView wifiHomeFreeWifiRv, @NonNull LinearLayout wifiHomeLayoutNoFreeWifi,
      @NonNull LinearLayout wifiHomeLayoutNoLocation,
      @NonNull LinearLayout wifiHomeLayoutWifiDisable, @NonNull TextView wifiHomeOpenLocationTv,
      @NonNull TextView wifiHomeOpenWifiTv, @NonNull RecyclerView wifiHomePasswordWifiRv,
      @NonNull LottieAnimationView wifiHomeScanAnimationView,
      @NonNull NestedScrollView wifiHomeWifiList,
      @NonNull SmartRefreshLayout wifiHomeWifiRefreshLayout) {
    this.rootView = rootView;
    this.againTestSpeed = againTestSpeed;
    this.averSpTx = averSpTx;
    this.connectLy = connectLy;
    this.fab = fab;
    this.itemHomeFreeWifiSsid1 = itemHomeFreeWifiSsid1;
    this.maxSpTx = maxSpTx;
    this.noConnectLy = noConnectLy;
    this.setting = setting;
    this.showPsLy1 = showPsLy1;
    this.tvLabel = tvLabel;
    this.tvUnit = tvUnit;
    this.tx11 = tx11;
    this.tx21 = tx21;
    this.tx31 = tx31;
    this.tx41 = tx41;
    this.tx51 = tx51;
    this.tx61 = tx61;
    this.wifiHomeFreeWifiListTitle = wifiHomeFreeWifiListTitle;
    this.wifiHomeFreeWifiRv = wifiHomeFreeWifiRv;
    this.wifiHomeLayoutNoFreeWifi = wifiHomeLayoutNoFreeWifi;
    this.wifiHomeLayoutNoLocation = wifiHomeLayoutNoLocation;
    this.wifiHomeLayoutWifiDisable = wifiHomeLayoutWifiDisable;
    this.wifiHomeOpenLocationTv = wifiHomeOpenLocationTv;
    this.wifiHomeOpenWifiTv = wifiHomeOpenWifiTv;
    this.wifiHomePasswordWifiRv = wifiHomePasswordWifiRv;
    this.wifiHomeScanAnimationView = wifiHomeScanAnimationView;
    this.wifiHomeWifiList = wifiHomeWifiList;
    this.wifiHomeWifiRefreshLayout = wifiHomeWifiRefreshLayout;
  }

  /**
   * Returns the same ConstraintLayout on every call. This is the view to add to a hierarchy or
   * hand back to the host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers must pass attachToParent explicitly, and a
   * non-null parent when it is true.
   */
  @NonNull
  public static ScanItem inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in this call, so the returned view is the ConstraintLayout root and not
    // the parent. The parent, if given, still supplies its layout params.
    View root = inflater.inflate(R.layout.feature_wifi_fragment, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated view. A null parent combined with
      // attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants and returns the first match in depth-first
   * order, so a duplicated id binds its earliest occurrence.
   */
  @NonNull
  public static ScanItem bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, starting with again_test_speed. The first missing
      // view ends the remaining lookups at once.
      id = R.id.again_test_speed;
      RelativeLayout againTestSpeed = rootView.findViewById(id);
      if (againTestSpeed == null) {
        break missingId;
      }

      id = R.id.aver_sp_tx;
      TextView averSpTx = rootView.findViewById(id);
      if (averSpTx == null) {
        break missingId;
      }

      // bar is looked up as a FrameLayout. If the view with this id has another type, the
      // assignment throws ClassCastException instead of reporting a missing id.
      id = R.id.bar;
      FrameLayout bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.connect_ly;
      LinearLayout connectLy = rootView.findViewById(id);
      if (connectLy == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageView fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.item_home_free_wifi_ssid1;
      TextView itemHomeFreeWifiSsid1 = rootView.findViewById(id);
      if (itemHomeFreeWifiSsid1 == null) {
        break missingId;
      }

      id = R.id.max_sp_tx;
      TextView maxSpTx = rootView.findViewById(id);
      if (maxSpTx == null) {
        break missingId;
      }

      id = R.id.no_connect_ly;
      LinearLayout noConnectLy = rootView.findViewById(id);
      if (noConnectLy == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      // If show_ps_ly1 is missing, it is the id reported, even when later ones such as tv_label
      // are also absent.
      id = R.id.show_ps_ly1;
      ConstraintLayout showPsLy1 = rootView.findViewById(id);
      if (showPsLy1 == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // tx11 through tx61 are six separate lookups, each with its own check, so the reported id
      // shows exactly which of them is absent.
      id = R.id.tx11;
      TextView tx11 = rootView.findViewById(id);
      if (tx11 == null) {
        break missingId;
      }

      id = R.id.tx21;
      TextView tx21 = rootView.findViewById(id);
      if (tx21 == null) {
        break missingId;
      }

      id = R.id.tx31;
      TextView tx31 = rootView.findViewById(id);
      if (tx31 == null) {
        break missingId;
      }

      id = R.id.tx41;
      TextView tx41 = rootView.findViewById(id);
      if (tx41 == null) {
        break missingId;
      }

      id = R.id.tx51;
      TextView tx51 = rootView.findViewById(id);
      if (tx51 == null) {
        break missingId;
      }

      id = R.id.tx61;
      TextView tx61 = rootView.findViewById(id);
      if (tx61 == null) {
        break missingId;
      }

      id = R.id.wifi_home_free_wifi_list_title;
      TextView wifiHomeFreeWifiListTitle = rootView.findViewById(id);
      if (wifiHomeFreeWifiListTitle == null) {
        break missingId;
      }

      id = R.id.wifi_home_free_wifi_rv;
      RecyclerView wifiHomeFreeWifiRv = rootView.findViewById(id);
      if (wifiHomeFreeWifiRv == null) {
        break missingId;
      }

      id = R.id.wifi_home_layout_no_free_wifi;
      LinearLayout wifiHomeLayoutNoFreeWifi = rootView.findViewById(id);
      if (wifiHomeLayoutNoFreeWifi == null) {
        break missingId;
      }

      id = R.id.wifi_home_layout_no_location;
      LinearLayout wifiHomeLayoutNoLocation = rootView.findViewById(id);
      if (wifiHomeLayoutNoLocation == null) {
        break missingId;
      }

      id = R.id.wifi_home_layout_wifi_disable;
      LinearLayout wifiHomeLayoutWifiDisable = rootView.findViewById(id);
      if (wifiHomeLayoutWifiDisable == null) {
        break missingId;
      }

      id = R.id.wifi_home_open_location_tv;
      TextView wifiHomeOpenLocationTv = rootView.findViewById(id);
      if (wifiHomeOpenLocationTv == null) {
        break missingId;
      }

      id = R.id.wifi_home_open_wifi_tv;
      TextView wifiHomeOpenWifiTv = rootView.findViewById(id);
      if (wifiHomeOpenWifiTv == null) {
        break missingId;
      }

      id = R.id.wifi_home_password_wifi_rv;
      RecyclerView wifiHomePasswordWifiRv = rootView.findViewById(id);
      if (wifiHomePasswordWifiRv == null) {
        break missingId;
      }

      // This lookup only finds the LottieAnimationView. Nothing in bind starts or stops its
      // animation.
      id = R.id.wifi_home_scan_animation_view;
      LottieAnimationView wifiHomeScanAnimationView = rootView.findViewById(id);
      if (wifiHomeScanAnimationView == null) {
        break missingId;
      }

      id = R.id.wifi_home_wifi_list;
      NestedScrollView wifiHomeWifiList = rootView.findViewById(id);
      if (wifiHomeWifiList == null) {
        break missingId;
      }

      id = R.id.wifi_home_wifi_refresh_layout;
      SmartRefreshLayout wifiHomeWifiRefreshLayout = rootView.findViewById(id);
      if (wifiHomeWifiRefreshLayout == null) {
        break missingId;
      }

      // Every local is non-null at this point. rootView is cast to ConstraintLayout only here, so
      // a root of another type throws ClassCastException after all lookups succeed, not before.
      return new ScanItem((ConstraintLayout) rootView, againTestSpeed, averSpTx, bar, connectLy,
          fab, itemHomeFreeWifiSsid1, maxSpTx, noConnectLy, setting, showPsLy1, tvLabel, tvUnit, tx11, tx21, tx31, tx41, tx51,
          tx61, wifiHomeFreeWifiListTitle, wifiHomeFreeWifiRv, wifiHomeLayoutNoFreeWifi,
          wifiHomeLayoutNoLocation, wifiHomeLayoutWifiDisable, wifiHomeOpenLocationTv,
          wifiHomeOpenWifiTv, wifiHomePasswordWifiRv, wifiHomeScanAnimationView, wifiHomeWifiList,
          wifiHomeWifiRefreshLayout);
    }
    // For example, if wifi_home_open_wifi_tv were absent, id would still hold
    // R.id.wifi_home_open_wifi_tv and the message would end in id/wifi_home_open_wifi_tv.
    // getResourceName itself throws Resources.NotFoundException for an id these resources do not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
