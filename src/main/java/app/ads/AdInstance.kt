/*
 * Contract every ad wrapper fulfils: suspend to load, show with dismiss and shown callbacks, then
 * destroy.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.ads.model.AdSpace

interface AdInstance {
    // 展示广告
    fun show(activity: AppCompatActivity, adSpace: AdSpace?, onDismissed: (() -> Unit)?, onShown: (() -> Unit)?)
    //销毁广告
    fun destroy()

    suspend fun load(): BaseAd?
}
