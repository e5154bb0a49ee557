package app.download.store

import android.annotation.SuppressLint
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

@SuppressLint("StaticFieldLeak")
private val remoteConfig = Firebase.remoteConfig
val isFirstInstall get() = remoteConfig.getString("install").let { it == "" || it.isEmpty()}
