/*
 * Clears the home fragment's input field when a broadcast with the "clear_action" action arrives;
 * other actions and null intents are ignored.
 */
package app.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixnenor.free.fast.ui.home.HomeFragment

class HomeClearReceiver(val fragment: HomeFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action: String? = intent?.action
        if (action == "clear_action") {
            fragment.binding?.inputField?.text?.clear()
        }
    }
}
