package app.ads.index

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.extension.ad.show
import app.ui.dialog.DialogManager
import app.ad.manager.AdCache
import app.ad.manager.AdSpaceUtils
import app.ads.model.AdSpace
import app.ads.lifecycle.ActivityLifecycleHandler
import app.magnet.MagnetManagerCallbacks
import com.ixnenor.free.fast.ui.IndexActivity
import d.g.a.d.b
import d.g.a.f.a
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference

class IndexFloatClickListener (
    private val activity: IndexActivity
) : (View) -> Unit {
    
    override fun invoke(view: View) {
        activity.lifecycleScope.launch {
            // All waiting for a rewarded ad is capped at 15 seconds. On timeout the block is
            // abandoned, and the code after it still runs.
            withTimeoutOrNull(15000) {
                if (!AdSpaceUtils.hasAvailableAd(AdSpace.rewardedAdConfig)) {
                    // a new wait dialog is built unless one is already shown on the top activity
                    var relo = true
                    // relo turns false when a.h() holds a matching b whose e() is the same object
                    // as a.i().
                    if (a.i() != null && a.i() is Activity) {
                        val top = a.i()
                        val any = a.h().firstOrNull { e -> e is b && e.j && e.e() === top }
                        if (any != null)
                            relo = false
                    }
                    if (relo) {
                        // A new b is also needed when b.q is unset, already cleared, or its e() is
                        // not a.i().
                        relo = b.q == null || b.q?.get() == null ||
                            b.q?.get()?.e() == null || b.q?.get()?.e() !== a.i()
                    }
                    if (relo) {
                        b.q = WeakReference(b())
                    }
                    // These fields are set on b.t() on every path, whether the instance is new or
                    // reused.
                    b.t().apply {
                        s = 0
                        r = ""
                        w = 1
                    }.u()
                    if (relo) {
                        val dialog = b.t()
                        dialog.p = false
                        // The soft keyboard is hidden before the new dialog goes up. If a.i() is
                        // still null after a.j(null), this step is skipped.
                        run hideKeyboard@{
                            if (a.i() == null) {
                                a.j(null)
                                if (a.i() == null) {
                                    "DialogX 未初始化。\n请检查是否在启动对话框前进行初始化操作，使用以下代码进行初始化：\nDialogX.init(context);\n\n另外建议您前往查看 DialogX 的文档进行使用：https://github.com/kongzue/DialogX".toString()
                                    return@hideKeyboard
                                }
                            }
                            val currentFocus = a.i()!!.currentFocus
                            if (currentFocus != null) {
                                val inputMethodManager =
                                    a.i()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                inputMethodManager!!.hideSoftInputFromWindow(
                                    currentFocus.windowToken,
                                    InputMethodManager.HIDE_NOT_ALWAYS
                                )
                            }
                        }
                        a.o(d.g.a.d.a(dialog))
                    } else {
                        b.t().u()
                    }
                    b.t()
                    // This load counts toward the 15-second cap.
                    AdCache.prepareAd(AdSpace.rewardedAdConfig, activity)?.join()
                }
            }
            // Runs whether the ad loaded, the wait timed out, or an ad was already available.
            b.p()
            
            val rewardedAdConfig = AdSpace.rewardedAdConfig
            val cachedAd = AdCache.getCachedAd(rewardedAdConfig)
            // Nothing is shown when the cache is still empty, for example after a timeout.
            cachedAd?.show(activity, rewardedAdConfig, {
                
                // The magnet view is removed only while at least one activity is started.
                if (ActivityLifecycleHandler.startedActivityCount != 0)
                    MagnetManagerCallbacks.instance.removeMagnetView(activity)
                
                DialogManager.dialogListeners.forEach { it.show() }
            })
        }
    }
}
