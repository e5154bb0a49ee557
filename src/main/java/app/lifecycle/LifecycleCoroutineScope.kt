package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public abstract class LifecycleCoroutineScope : CoroutineScope {
    public abstract val lifecycle: Lifecycle

    /**
     * Launches and runs the given block when the [Lifecycle] controlling this
     * [LifecycleCoroutineScope] is at least in [Lifecycle.State.RESUMED] state.
     */
    public fun launchWhenResumed(
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch {
        // The job starts at once, but whenResumed suspends the block until the lifecycle reaches
        // RESUMED.
        lifecycle.whenResumed(block)
    }
}
