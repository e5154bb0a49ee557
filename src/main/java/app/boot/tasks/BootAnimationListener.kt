/*
 * Drives the boot progress bar and percentage text from an animator, and fast-forwards the
 * animation once the activity's ad job is absent or finished and no ad has been shown yet.
 */
package app.boot.tasks

import android.animation.ValueAnimator

import com.ixnenor.free.fast.ui.boot.BootActivity

class BootAnimationListener(private val activity: BootActivity) : ValueAnimator.AnimatorUpdateListener  {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(activity.binding) {
            progressBar.progress = animation.animatedValue as Int
            messageText.text = (progressBar.progress * 100.0 / progressBar.max).toInt().toString() + "%"
            // Setting adShown makes this seek happen only once.
            if ((activity.adJob == null || activity.adJob?.isCompleted == true) && !activity.adShown) {
                activity.adShown = true

                // jump to 500 ms before the end of the 10 s loading animation
                animation.currentPlayTime = 10000L - 500
            }
        }
    }
}
