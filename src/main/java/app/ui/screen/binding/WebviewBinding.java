/*
 * Binds the web view layout, checking for a title text view, a toolbar frame and a WebView under a
 * LinearLayout root, and exposing the title and WebView as fields. Both inflate overloads inflate
 * the layout and pass the root to bind, which throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.minefunnymore.wifimypleasure.R;

public final class WebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final WebView webview;

  public WebviewBinding(@NonNull LinearLayout rootView, @NonNull TextView resultTitle,
      @NonNull FrameLayout settingToolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.resultTitle = resultTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs, while still
    // using parent for layout params.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title, toolbar, WebView. Since id is set before each search, a
    // missing setting_toolbar, for example, is the one reported, and webview is never looked up.
    missingId: {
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

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewBinding((LinearLayout) rootView, resultTitle, settingToolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
