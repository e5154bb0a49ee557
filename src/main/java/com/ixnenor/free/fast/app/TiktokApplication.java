/*
 * Sets up shared services when the process starts, and keeps the application as a static instance
 * and context. onCreate runs in a set order: key-value storage before the store that wraps it,
 * then the database, Firebase before its remote config, ad quotas parsed from the config's
 * "ad_config" JSON, dialogs, and finally one activity lifecycle handler. A config that cannot be
 * parsed leaves the ad store unset but does not stop the later steps.
 */
package com.ixnenor.free.fast.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;
import com.tikdownload.free.fast.R;
import com.ixnenor.free.fast.data.AppDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.manager.AdCache;
import app.ads.lifecycle.ActivityLifecycleHandler;
import app.ads.model.AdDailyStats;
import app.ads.model.AdQuotas;
import app.ads.model.AdSpace;
import app.download.store.AppData;
import app.download.store.KeyValueStore;

public class TiktokApplication extends Application {
  /**
   * Set in onCreate; null before the application is created.
   */
  private static TiktokApplication instance;
  public static Context context;

  /** The ad screen (AdMob or MAX) that is open, finished when the app goes to the background. */
  public Activity currentActivity;
  /** The native ad screen that is open, finished likewise. */
  public Activity nativeAdActivity;

  public static TiktokApplication getInstance() {
    return instance;
  }

  public static Context getContext() {
    return context;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    context = this;
    // MMKV must be initialized before defaultMMKV is requested, so the store is set after it.
    MMKV.initialize(this);
    KeyValueStore.INSTANCE.setStore(MMKV.defaultMMKV());
    AppData.database = new AppDatabase(this);
    // Firebase is initialized before its remote config instance is requested.
    FirebaseApp.initializeApp(this);
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    try {
      // If the config text is not a JSON object, the constructor throws and the catch below runs.
      AdCache.INSTANCE.setStore(adQuotas(new JSONObject(remoteConfig.getString("ad_config"))));
    } catch (JSONException e) {
      // Without a readable config the store stays empty, so every space counts as limited.
      e.printStackTrace();
    }
    DialogX.init(this);
    // One handler observes every activity the app opens from here on.
    registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
  }

  /**
   * Daily caps over all spaces from the config's top level, and each space's stats from the
   * object named after it.
   */
  private static AdQuotas adQuotas(JSONObject config) {
    // optInt gives 0 for a missing or non-numeric key, so an absent cap reads as 0.
    return new AdQuotas(config.optInt("displayNum"), config.optInt("clickNum"),
        stats(AdSpace.AdSpaceLoading, config), stats(AdSpace.hotLoadingAdPlaceConfig, config),
        stats(AdSpace.AdSpaceSwitch, config), stats(AdSpace.AdSpaceResult, config),
        stats(AdSpace.AdSpaceBack, config), stats(AdSpace.AdSpaceHome, config),
        stats(AdSpace.AdSpaceDownloadTop, config), stats(AdSpace.AdSpaceVideoBottom, config),
        stats(AdSpace.JumpInto, config), stats(AdSpace.IndexTop, config),
        stats(AdSpace.howToUserNativeAdConfig, config), stats(AdSpace.rewardedAdConfig, config));
  }

  private static AdDailyStats stats(AdSpace adSpace, JSONObject config) {
    // The key is the space's name(), so each space reads its own object. optJSONObject gives null
    // when that key is missing or not an object, and parseSpaceConfig receives that null as is.
    return AdCache.INSTANCE.parseSpaceConfig(adSpace, config.optJSONObject(adSpace.name()));
  }
}
