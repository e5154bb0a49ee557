/*
 * Keeps a shared list of dialog listeners, which closeAll notifies in the order they were added.
 * It also converts dp values to pixels using the system display metrics.
 */
package app.ui.dialog

import android.content.res.Resources
import android.util.TypedValue
import app.download.store.AppData

object DialogManager
{
    var dialogListeners: MutableList<DialogListener> = mutableListOf()

    @JvmStatic
    fun closeAll() {
        dialogListeners.forEach { it.close() }
    }

    fun dpToPx(dp: Float): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    }

    // region 日志

    fun log(tag: String, msg: String) {
        // 只访问 AppData 实例, 不输出任何内容
        AppData
    }
    // endregion

    fun addListener(dialogListener: DialogListener) {
        // A listener added twice is closed twice, and remove drops only its first copy.
        dialogListeners.add(dialogListener)
    }

    fun removeListener(dialogListener: DialogListener) {
        dialogListeners.remove(dialogListener)
    }
}
