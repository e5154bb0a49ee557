/*
 * Postpones a block: when run, it enqueues the block into DispatchQueue.
 */
package app.lifecycle

internal class QueuedRunnable(
    private val dispatcher: DispatchQueue,
    private val block: Runnable
) : Runnable {
    override fun run() = dispatcher.enqueue(block)
}
