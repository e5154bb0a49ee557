/*
 * Treats the app as a first install when Remote Config returns an empty string for "install".
 */
package app.download.store

import android.annotation.SuppressLint
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object RemoteConfigHelper {
    @SuppressLint("StaticFieldLeak")
    private val remoteConfig = Firebase.remoteConfig
    fun isFirstInstall() = remoteConfig.getString("install").isEmpty()
}
