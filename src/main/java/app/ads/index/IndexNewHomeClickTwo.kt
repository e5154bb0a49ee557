/*
 * Logs the newhome_2 event, then hands a block to IndexActivity.checkAndOpen that opens
 * MainActivity with position 1.
 */
package app.ads.index

import android.content.Intent
import android.view.View
import app.ui.dialog.SafeClickListener
import app.download.store.Analytics
import com.ixnenor.free.fast.ui.IndexActivity
import com.ixnenor.free.fast.ui.main.MainActivity

class IndexNewHomeClickTwo(
    private val activity: IndexActivity
) : SafeClickListener() {
    override fun onSafeClick(view: View?) {
        // The event is logged before the check, so it is recorded even if checkAndOpen does not
        // run the block.
        Analytics.logEvent("newhome_2", null)
        IndexActivity.checkAndOpen(activity) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.apply {
                putExtra("position", 1)
            }
            activity.startActivity(intent)
        }
    }
}
