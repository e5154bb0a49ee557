/*
 * Drops any click that arrives within one second of the last accepted click and forwards the rest
 * to onSafeClick.
 */
package app.ui.dialog

import android.view.View

abstract class SafeClickListener : View.OnClickListener {
    var lastClickTime: Long = 0
    override fun onClick(v: View?) {
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return
        }
        // 记录时间
        lastClickTime = System.currentTimeMillis()

        onSafeClick(v)
    }

    abstract fun onSafeClick(view: View?)
}
