package app.lifecycle

import java.util.ArrayDeque
import java.util.Queue

internal class DispatchQueue {
    /**
     * Indicates that the dispatch queue is paused. The queue starts out paused.
     */
    var paused = true

    /**
     * Indicates whether this dispatcher entered finishing state.
     */
    var finished = false
    val queue: Queue<Runnable> = ArrayDeque()

    /**
     * Set while the queue is being drained, so that a nested call to [drain] returns at once.
     */
    var draining = false

    /**
     * Runs pending work until the queue is paused, unless it has finished.
     */
    fun drain() {
        // A block that enqueues more work while draining only adds to the queue; the running loop
        // picks it up.
        if (draining) {
            // just ignore
            return
        }
        try {
            draining = true
            // Once finished, work runs even while paused.
            while (queue.isNotEmpty() && (finished || !paused)) {
                val work = queue.poll()
                work?.run()
            }
        } finally {
            // Reset even if a block throws, so later drains still run; the remaining work stays
            // queued.
            draining = false
        }
    }

    fun enqueue(runnable: Runnable) {
        // Throws IllegalStateException if the queue refuses the runnable.
        check(queue.offer(runnable)) {
            "cannot enqueue any more runnables"
        }
        drain()
    }
}
