/*
 * When invoked as a plain function, it asks the cache to prepare the JumpInto ad slot.
 */
package app.ads.index

import app.ad.manager.AdCache
import app.ads.model.AdSpace
import com.ixnenor.free.fast.ui.IndexActivity

class IndexJumpIntoAd(private val activity: IndexActivity) : () -> Unit {
    
    override fun invoke() {
        AdCache.prepareAd(AdSpace.JumpInto, activity)
    }
}
