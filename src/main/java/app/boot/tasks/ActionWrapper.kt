/*
 * Wraps a no-argument lambda as a function object that simply runs it.
 */
package app.boot.tasks

class ActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
