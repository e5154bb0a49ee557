/*
 * Lazily creates one LifecycleCoroutineScope per Lifecycle, stores it in the lifecycle's
 * internalScopeRef, and returns that stored scope on later reads.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The [LifecycleCoroutineScope] associated with the [Lifecycle].
 */
val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() {
        val lifecycle: Lifecycle = this.lifecycle
        while (true) {
            val existing = lifecycle.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
            // Only the thread whose compare-and-set succeeds keeps its new scope; a losing thread
            // loops and returns the scope the winner stored.
            if (lifecycle.internalScopeRef.compareAndSet(null, newScope)) {
                // Observe the lifecycle once it is initialized, otherwise cancel the new scope
                newScope.launch(Dispatchers.Main.immediate) {
                    // A state below INITIALIZED means destroyed, so the scope is cancelled instead
                    // of observing.
                    if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                        lifecycle.addObserver(newScope)
                    } else {
                        newScope.cancel()
                    }
                }
                return newScope
            }
        }
    }
