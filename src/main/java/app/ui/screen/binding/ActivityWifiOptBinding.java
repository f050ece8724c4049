/*
 * Maps the views of the activity_wifi_opt layout onto typed, non-null fields. inflate builds the
 * layout and passes its root to bind. bind looks up six required ids in a fixed order and either
 * builds the binding or throws, naming the first id it could not find.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.minefunnymore.wifimypleasure.R;

import app.ui.binding.RootViewBinding;

public final class ActivityWifiOptBinding implements RootViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView againText;

  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final LottieAnimationView resultImg;

  @NonNull
  public final TextView text;

  @NonNull
  public final RecyclerView list;

  public ActivityWifiOptBinding(@NonNull LinearLayout rootView, @NonNull TextView againText,
      @NonNull LottieAnimationView lav, @NonNull FrameLayout optimizeBar,
      @NonNull LottieAnimationView resultImg, @NonNull TextView text,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.againText = againText;
    this.lav = lav;
    this.resultImg = resultImg;
    this.text = text;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand afterward, so passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_wifi_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiOptBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the missing view's id
    // for the error after the block.
    missingId: {
      id = R.id.again_text;
      TextView againText = (TextView) rootView.findViewById(id);
      if (againText == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lav = (LottieAnimationView) rootView.findViewById(id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.optimize_bar;
      FrameLayout optimizeBar = (FrameLayout) rootView.findViewById(id);
      if (optimizeBar == null) {
        break missingId;
      }

      id = R.id.result_img;
      LottieAnimationView resultImg = (LottieAnimationView) rootView.findViewById(id);
      if (resultImg == null) {
        break missingId;
      }

      // This lookup uses the id from the Lottie library's R class, not the app's own R.
      id = com.airbnb.lottie.R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.wifi_optimization_rv;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWifiOptBinding((LinearLayout) rootView, againText, lav, optimizeBar,
          resultImg, text, list);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
