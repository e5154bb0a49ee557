/*
 * Mirrors the animator's integer value onto the boot progress bar and shows it as a truncated
 * percentage.
 */
package app.boot.tasks

import android.animation.ValueAnimator
import android.annotation.SuppressLint

import com.ixnenor.free.fast.ui.boot.BootActivity

class ProgressUpdateListener(private val activity: BootActivity) : ValueAnimator.AnimatorUpdateListener {
    @SuppressLint("SetTextI18n")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(activity.binding) {
            progressBar.progress = animation.animatedValue as Int
            // For example, progress 333 of max 1000 gives 33.3, shown as "33%".
            messageText.text = (progressBar.progress * 100.0 / progressBar.max).toInt().toString() + "%"
        }
    }
}
