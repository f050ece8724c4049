/*
 * Wraps a LinearLayout root and its TabLayout and ViewPager children in final fields, so callers
 * reach them without repeated lookups. Both inflate overloads load R.layout.activity_new_main and
 * pass the result to bind, which is where every instance is built. bind looks up the tab layout
 * first and the view pager second, and stops at the first one it cannot find with a
 * NullPointerException naming that id.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minefunnymore.wifimypleasure.R;

public final class BaseWifiPage implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout mainTablayout;

  @NonNull
  public final ViewPager mainViewpager;

  public BaseWifiPage(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TabLayout mainTablayout,
      @NonNull ViewPager mainViewpager) {
    this.rootView = rootView;
    this.mainTablayout = mainTablayout;
    this.mainViewpager = mainViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseWifiPage inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and root attributes that need a parent's LayoutParams
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseWifiPage inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, while a non-null
    // parent still supplies layout params. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseWifiPage bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child can be reported.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.main_tablayout;
      TabLayout mainTablayout = rootView.findViewById(id);
      if (mainTablayout == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      ViewPager mainViewpager = rootView.findViewById(id);
      if (mainViewpager == null) {
        break missingId;
      }

      return new BaseWifiPage((LinearLayout) rootView, root, mainTablayout, mainViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
