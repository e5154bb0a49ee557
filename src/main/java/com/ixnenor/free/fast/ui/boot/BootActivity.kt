/*
 * Shows a boot screen whose progress bar is driven by two chained animators, then moves on to the
 * index screen, sometimes through a cached ad. onCreate starts progressAnimator. On start it
 * prepares a rewarded ad and launches loadAdSpace, and on end it hands over to timeoutAnimator.
 * When timeoutAnimator ends, it either shows the loading-space ad or finishes directly. onStop
 * cancels both animators, and onRestart starts the first one again from zero.
 */
package com.ixnenor.free.fast.ui.boot

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ad.manager.AdCache
import app.ads.model.AdSpace
import app.boot.tasks.ActionWrapper
import app.boot.tasks.BootAnimationListener
import app.boot.tasks.loadAdSpace
import app.boot.tasks.ProgressUpdateListener
import app.boot.tasks.ShowAdSpaceLoadingAction
import app.ads.lifecycle.ActivityLifecycleHandler
import app.ui.binding.LoadingBinding
import com.ixnenor.free.fast.ui.IndexActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.magnet.MagnetManagerCallbacks

class BootActivity : AppCompatActivity() {
    /**
     * Inflation is deferred until binding is first read in onCreate, when layoutInflater is
     * usable.
     */
    private val bindingDelegate = lazy { LoadingBinding.inflate(layoutInflater) }
    val binding: LoadingBinding by bindingDelegate

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Reset to false each time progressAnimator starts; nothing in this class sets it to true.
     */
    var adShown: Boolean = false

    // Total progress is 10000; the first phase runs to 45% of it
    private val progressAnimator: ValueAnimator = ValueAnimator
        .ofInt(DEFAULT_STATE, (10000 * 0.45).toInt()).apply {
            interpolator = LinearInterpolator()
            duration = 2000L
            addUpdateListener(ProgressUpdateListener(this@BootActivity))

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    adShown = false

                    // The rewarded ad is prepared unless the index screen is already open and
                    // MagnetManagerCallbacks.isShowing is false.
                    if (IndexActivity.isOpen) {
                        if (MagnetManagerCallbacks.isShowing) {
                            AdCache.prepareAd(AdSpace.rewardedAdConfig, this@BootActivity)
                        }
                    } else {
                        AdCache.prepareAd(AdSpace.rewardedAdConfig, this@BootActivity)
                    }

                    // Every start, including the one from onRestart, launches a new
                    // lifecycle-bound loadAdSpace coroutine and replaces the previous adJob
                    // reference.
                    adJob = lifecycleScope.launch { loadAdSpace(this@BootActivity) }
                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The second phase starts only while at least one activity is counted as
                    // started.
                    if (ActivityLifecycleHandler.startedActivityCount != 0) {
                        timeoutAnimator.start()
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {
                    // 动画重复时不做处理
                }

                override fun onAnimationCancel(animator: Animator) {
                    // 动画取消时不做处理
                }
            })
        }

    /**
     * Continues from 4500 to 10000 over 8000 ms, so both phases together span 10 seconds on the
     * 10000 scale. progressAnimator's listener refers to this property before its declaration,
     * which works because that listener only runs after onCreate starts the animation, when all
     * properties exist.
     */
    private val timeoutAnimator: ValueAnimator = ValueAnimator.ofInt(
        (10000 * 0.45).toInt(),
        10000).apply {
        interpolator = LinearInterpolator()
        duration = 10000L - 2000L

        addUpdateListener(BootAnimationListener(this@BootActivity))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Starts IndexActivity only when it is not already open and some activity is
                // started, then always finishes this screen.
                val finishActivity: () -> Unit = {
                    if (!IndexActivity.isOpen) {
                        // Fall back to the index screen when it is not open
                        if (ActivityLifecycleHandler.startedActivityCount != 0) {
                            val intent = Intent(
                                this@BootActivity,
                                IndexActivity::class.java
                            )
                            this@BootActivity.startActivity(intent)
                        }

                    }
                    this@BootActivity.finish()
                }
                // An ad is shown only while RESUMED; in any other state, such as after onStop
                // cancels this animator, the screen finishes at once.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val cachedAd = AdCache.getCachedAd(
                        AdSpace.AdSpaceLoading
                    )
                    // With no cached ad the screen finishes first and then asks for a fresh
                    // loading-space ad.
                    if (cachedAd == null) {
                        finishActivity()
                        AdCache.prepareAd(
                            AdSpace.AdSpaceLoading,
                            this@BootActivity
                        )
                    } else {
                        // finishActivity is not called here but handed to the ad inside
                        // ActionWrapper, so leaving the screen depends on the ad invoking it.
                        cachedAd.show(
                            this@BootActivity,
                            AdSpace.AdSpaceLoading,
                            ActionWrapper(finishActivity),
                            ShowAdSpaceLoadingAction(this@BootActivity)
                        )
                    }
                } else {
                    finishActivity()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    var adJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        binding.progressBar.max = 10000

        progressAnimator.start()
    }

    /**
     * Back presses are ignored, so the boot sequence cannot be left with the back button.
     */
    override fun onBackPressed() {}

    override fun onRestart() {
        super.onRestart()
        // The first phase restarts from 0, repeating the ad preparation and the loadAdSpace launch
        // in its start listener.
        progressAnimator.start()
    }

    override fun onStop() {
        super.onStop()
        // Animator.cancel also delivers onAnimationEnd to a started animator, so the order
        // matters. Cancelling progressAnimator can start timeoutAnimator. Cancelling that next
        // runs its end listener outside RESUMED, which calls finishActivity.
        progressAnimator.cancel()
        timeoutAnimator.cancel()
    }

}
