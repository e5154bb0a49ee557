/*
 * Handles a tap on the floating view by showing a rewarded ad. If none is available, it shows a
 * wait dialog and waits up to 15 seconds for a load. It then dismisses the dialog in every case
 * and shows whatever the cache holds, or nothing if the slot is still empty.
 */
package app.ads.index

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.extension.ad.show
import app.ui.dialog.DialogManager
import app.ad.manager.AdCache
import app.ad.manager.AdSpaceUtils
import app.ads.model.AdSpace
import app.ads.lifecycle.ActivityLifecycleHandler
import app.magnet.MagnetManagerCallbacks
import com.ixnenor.free.fast.ui.IndexActivity
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class IndexFloatClickListener (
    private val activity: IndexActivity
) : (View) -> Unit {
    
    override fun invoke(view: View) {
        activity.lifecycleScope.launch {
            // A timeout only cancels the wait. The code below still runs, with the ad possibly
            // unloaded.
            withTimeoutOrNull(15000) {
                if (!AdSpaceUtils.hasAvailableAd(AdSpace.rewardedAdConfig)) {
                    // The wait dialog stays up while the rewarded ad loads.
                    WaitDialog.show("")
                    AdCache.prepareAd(AdSpace.rewardedAdConfig, activity)?.join()
                }
            }
            WaitDialog.dismiss()
            
            val rewardedAdConfig = AdSpace.rewardedAdConfig
            val cachedAd = AdCache.getCachedAd(rewardedAdConfig)
            cachedAd?.show(activity, rewardedAdConfig, {
                
                // The magnet view is removed only while at least one activity is started.
                if (ActivityLifecycleHandler.startedActivityCount != 0)
                    MagnetManagerCallbacks.removeMagnetView(activity)
                
                DialogManager.dialogListeners.forEach { it.show() }
            })
        }
    }
}
