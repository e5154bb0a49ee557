/*
 * Routes coroutine work into one DispatchQueue on the main thread. Blocks dispatched on the main
 * thread are enqueued at once; from other threads, a QueuedRunnable is posted to the main thread
 * to enqueue them.
 */
package app.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatcher that hands its work to a [DispatchQueue] on the main thread.
 */
internal class LifecycleDispatcher : CoroutineDispatcher() {
    val queue: DispatchQueue = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // For Main.immediate this is false when the caller is already on the main thread.
        if (Dispatchers.Main.immediate.isDispatchNeeded(EmptyCoroutineContext)) {
            Dispatchers.Main.immediate.dispatch(EmptyCoroutineContext, QueuedRunnable(queue, block))
        } else {
            queue.enqueue(block)
        }
    }
}
