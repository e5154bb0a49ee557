// Stand-in for Firebase Analytics: there is no server, each event (name and bundle) goes to logcat.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

  /**
   * Takes no context, unlike Firebase's getInstance(Context).
   */
  public static FirebaseAnalytics getInstance() {
    return INSTANCE;
  }

  public void logEvent(String name, Bundle params) {
    Log.i("FirebaseAnalytics", "Logging event: " + name + (params == null ? "" : " " + params));
  }
}
