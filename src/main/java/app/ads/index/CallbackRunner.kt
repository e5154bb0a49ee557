/*
 * Wraps a block as a function object that runs it when invoked.
 */
package app.ads.index

class CallbackRunner(private val block: () -> Unit) : () -> Unit {
    override fun invoke() {
        block()
    }
}
