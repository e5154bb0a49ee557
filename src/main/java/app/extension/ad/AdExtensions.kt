/*
 * Gives callers a three-argument show that forwards to BaseAd.show with null as the fourth
 * argument.
 */
package app.extension.ad

import androidx.appcompat.app.AppCompatActivity
import app.ads.BaseAd
import app.ads.model.AdSpace

/**
 * Shows the ad with only a dismissal callback.
 */
fun BaseAd.show(activity: AppCompatActivity, adSpace: AdSpace?, onDismissed: (() -> Unit)?) {
    show(activity, adSpace, onDismissed, null)
}
