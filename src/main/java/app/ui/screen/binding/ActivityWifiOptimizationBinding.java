/*
 * Maps the views of the activity_wifi_optimization layout, whose root is a ConstraintLayout, onto
 * typed, non-null fields. inflate builds the layout and hands its root to bind. bind checks twelve
 * ids one after another inside a labeled block. When every lookup succeeds it constructs the
 * binding. Otherwise it throws a NullPointerException naming the first id that was missing.
 * getRoot returns the root to display, and the public fields give direct access to the animations,
 * progress bar, text views and list.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.minefunnymore.wifimypleasure.R;

import app.ui.binding.RootViewBinding;

public final class ActivityWifiOptimizationBinding implements RootViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView againText;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final LinearLayout doingLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LottieAnimationView resultIcon;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultSsid;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView ssid;

  /**
   * bind calls this only after every lookup has returned non-null, so each argument is guaranteed
   * present when coming from bind or inflate.
   */
  public ActivityWifiOptimizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView againText, @NonNull FrameLayout nativeAdContainer,
      @NonNull FrameLayout optimizeBar, @NonNull LottieAnimationView animView,
      @NonNull LinearLayout doingLayout, @NonNull ScrollView jokeContainer,
      @NonNull ProgressBar progress, @NonNull LottieAnimationView resultIcon,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultSsid,
      @NonNull RecyclerView list, @NonNull TextView ssid) {
    this.rootView = rootView;
    this.againText = againText;
    this.animView = animView;
    this.doingLayout = doingLayout;
    this.progress = progress;
    this.resultIcon = resultIcon;
    this.resultLayout = resultLayout;
    this.resultSsid = resultSsid;
    this.list = list;
    this.ssid = ssid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added to the parent only when attachToParent is
    // true. A true flag therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_wifi_optimization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiOptimizationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so breaking out of this block leaves id set to
    // whichever view was absent.
    missingId: {
      id = R.id.again_text;
      TextView againText = (TextView) rootView.findViewById(id);
      if (againText == null) {
        break missingId;
      }

      // The FrameLayout containers and the ScrollView below are required just like the visible
      // widgets. The order of these checks decides which id is reported when several are missing.
      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = (FrameLayout) rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.optimize_bar;
      FrameLayout optimizeBar = (FrameLayout) rootView.findViewById(id);
      if (optimizeBar == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_anim_view;
      LottieAnimationView animView = (LottieAnimationView) rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_doing_layout;
      LinearLayout doingLayout = (LinearLayout) rootView.findViewById(id);
      if (doingLayout == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_joke_container;
      ScrollView jokeContainer = (ScrollView) rootView.findViewById(id);
      if (jokeContainer == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_result_icon;
      LottieAnimationView resultIcon = (LottieAnimationView) rootView.findViewById(id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_result_layout;
      LinearLayout resultLayout = (LinearLayout) rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_result_ssid_tv;
      TextView resultSsid = (TextView) rootView.findViewById(id);
      if (resultSsid == null) {
        break missingId;
      }

      // The list is found under wifi_optimization_rv, the same id ActivityWifiOptBinding uses for
      // its list.
      id = R.id.wifi_optimization_rv;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_ssid_tv;
      TextView ssid = (TextView) rootView.findViewById(id);
      if (ssid == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityWifiOptimizationBinding((ConstraintLayout) rootView, againText,
          nativeAdContainer, optimizeBar, animView, doingLayout, jokeContainer, progress,
          resultIcon, resultLayout, resultSsid, list, ssid);
    }
    // If wifi_optimization_progress were absent, id would still hold that value here, and the
    // message would end with its full name in package:id/wifi_optimization_progress form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
