// Stand-in for Firebase's FirebaseApp: keeps the application context for the other Firebase
// stand-ins (library start-up providers don't run here, so the app calls initializeApp itself).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp instance;
  private final Context context;

  private FirebaseApp(Context context) {
    this.context = context;
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    if (instance == null) {
      // No options are read here; Firebase loads them from resources and returns null without
      // them.
      instance = new FirebaseApp(context.getApplicationContext());
    }
    return instance;
  }

  /** The app set up by initializeApp; throws when it wasn't called. */
  public static synchronized FirebaseApp getInstance() {
    if (instance == null) {
      throw new IllegalStateException("FirebaseApp is not initialized");
    }
    return instance;
  }

  public Context getApplicationContext() {
    return context;
  }
}
