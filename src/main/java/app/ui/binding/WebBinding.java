/*
 * Holder pairing a RelativeLayout root with its WebView, both set once in the constructor; it has
 * no inflate or bind method.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class WebBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  public WebBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }
}
