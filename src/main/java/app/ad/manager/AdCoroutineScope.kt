/*
 * Shares one main-thread scope whose SupervisorJob stops a failing child from cancelling its
 * siblings.
 */
package app.ad.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AdCoroutineScope {
    companion object {

        val instance = AdCoroutineScope()
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
}
