/*
 * Wraps Firebase Analytics in a lazily created instance and sends every logged event through
 * AppData first, so that object is initialised before the event is logged.
 */
package app.download.store

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Analytics {
    val analytics: FirebaseAnalytics get() = lazyAnalytics.value

    fun logEvent(key: String, bundle: Bundle?) {
        // Touches AppData so that it is initialised before logging
        AppData
        analytics.logEvent(key, bundle)
    }
    private val lazyAnalytics = lazy {
        Firebase.analytics
    }

}
