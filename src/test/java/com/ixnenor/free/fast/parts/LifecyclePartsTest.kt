/*
 * Tests app.lifecycle: the coroutine scope tied to a lifecycle owner, launchWhenResumed, and the
 * queue behind LifecycleDispatcher. Owner's LifecycleRegistry is moved between states by hand on
 * the test thread, which is Robolectric's main thread, as LifecycleRegistry requires. idle() then
 * runs whatever the main looper has queued. The second test reaches into the dispatcher's queue to
 * flip paused and finished and to drain it by hand.
 */
package com.ixnenor.free.fast.parts

import android.os.Looper
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.lifecycle.LifecycleDispatcher
import app.lifecycle.lifecycleScope
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread
import kotlin.coroutines.EmptyCoroutineContext

/** Job 14, app.lifecycle: the lifecycle's scope, launchWhenResumed, and the dispatch queue. */
@RunWith(RobolectricTestRunner::class)
class LifecyclePartsTest {
    class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    /**
     * Runs every main-looper task already due, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun scopeIsOnePerLifecycleRunsWhenResumedAndEndsOnDestroy() {
        val owner = Owner().apply { lifecycle.currentState = State.CREATED }
        val scope = owner.lifecycleScope
        // The scope is cached per owner, so asking twice gives the same scope, while another owner
        // gets its own.
        assertSame(scope, owner.lifecycleScope)
        assertNotSame(scope, Owner().lifecycleScope)
        val running = scope.launch { awaitCancellation() }
        var ran = 0
        val waiting = scope.launchWhenResumed { ran++ }
        owner.lifecycle.currentState = State.STARTED
        idle()
        // STARTED is not enough; the block waits for RESUMED.
        assertEquals(0, ran)
        owner.lifecycle.currentState = State.RESUMED
        idle()
        assertEquals(1, ran)
        assertTrue(waiting.isCompleted && running.isActive)
        owner.lifecycle.currentState = State.CREATED
        val late = scope.launchWhenResumed { ran++ }
        owner.lifecycle.currentState = State.DESTROYED
        idle()
        // Destroying the lifecycle cancels the scope's Job together with its children, including
        // the still-waiting late block, which never runs.
        assertTrue(running.isCancelled && late.isCancelled && scope.coroutineContext[Job]!!.isCancelled)
        assertEquals(1, ran)
        // A lifecycle destroyed before it is asked gets a cancelled scope.
        val gone = Owner().apply { lifecycle.currentState = State.CREATED; lifecycle.currentState = State.DESTROYED }
        assertTrue(gone.lifecycleScope.coroutineContext[Job]!!.isCancelled)
    }

    @Test
    fun dispatcherQueuesWorkWhilePausedAndDrainsInOrder() {
        val dispatcher = LifecycleDispatcher()
        val queue = dispatcher.queue
        val log = mutableListOf<String>()
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { log += "a" })
        // The queue starts paused, so the dispatched block waits in it.
        assertEquals(emptyList<String>(), log)
        queue.paused = false
        queue.drain()
        // Work added while draining runs after the running block, not inside it.
        queue.enqueue { log += "b"; queue.enqueue { log += "c" }; log += "b2" }
        assertEquals(listOf("a", "b", "b2", "c"), log)
        queue.paused = true
        queue.enqueue { log += "d" }
        // While paused, enqueued work waits.
        assertEquals(4, log.size)
        queue.finished = true
        // Once finished, drain runs the queue even while paused.
        queue.drain()
        assertEquals("d", log.last())
        // A failing block leaves the rest queued for the next drain.
        queue.finished = false
        queue.enqueue { error("boom") }
        queue.enqueue { log += "e" }
        queue.paused = false
        assertThrows(IllegalStateException::class.java) { queue.drain() }
        // The draining flag is cleared after the throw, so a later drain is not blocked.
        assertFalse(queue.draining)
        queue.drain()
        assertEquals("e", log.last())
        // From another thread the block is handed to the main thread.
        val main = Thread.currentThread()
        thread { dispatcher.dispatch(EmptyCoroutineContext, Runnable { log += "f:" + (Thread.currentThread() === main) }) }.join()
        // The block from the other thread is posted to the main looper and runs only on the next
        // idle().
        assertEquals("e", log.last())
        idle()
        assertEquals("f:true", log.last())
    }
}
