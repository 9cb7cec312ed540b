// Stand-in for the protocol library: a lifetime, a scope that ends once and then runs its termination callbacks.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** A scope that is alive until terminated; callbacks added to it run (last added first) when it ends. */
abstract class Lifetime {
    abstract val isAlive: Boolean
    val isNotAlive: Boolean get() = !isAlive

    /** Runs [action] when this lifetime ends (at once if it has ended already). */
    abstract fun onTermination(action: () -> Unit)
    /** Adds [action] if alive; returns whether it was added. */
    abstract fun onTerminationIfAlive(action: () -> Unit): Boolean

    fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

    /** Runs [action] now if this lifetime has ended, otherwise when it ends. */
    fun onTerminationOrNowSafe(action: () -> Unit) {
        if (!onTerminationIfAlive(action)) action()
    }

    /** A scope for coroutines of this lifetime: its job is cancelled when the lifetime ends (already, if it has ended). */
    val coroutineScope: CoroutineScope by lazy {
        val job = SupervisorJob()
        if (!onTerminationIfAlive { job.cancel() }) job.cancel()
        CoroutineScope(job)
    }

    fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

    fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition =
        createNested().also { def ->
            try { atomicAction(def) } catch (t: Throwable) { def.terminate(); throw t }
        }

    inline fun <T> usingNested(action: (Lifetime) -> T): T {
        val def = createNested()
        try { return action(def) } finally { def.terminate() }
    }

    /** Runs [opening] and, when this lifetime ends, [terminationAction]; throws if already ended. */
    fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
        if (!isAlive) throw CancellationException("Lifetime is not alive")
        val result = opening()
        if (!onTerminationIfAlive(terminationAction)) { terminationAction(); throw CancellationException("Lifetime ended while opening") }
        return result
    }

    fun <T> bracketOrThrowEx(opening: () -> T, terminationAction: (T) -> Unit): T {
        if (!isAlive) throw CancellationException("Lifetime is not alive")
        val result = opening()
        if (!onTerminationIfAlive { terminationAction(result) }) { terminationAction(result); throw CancellationException("Lifetime ended while opening") }
        return result
    }

    /** Like [bracketOrThrow] but does nothing and returns null when this lifetime has ended. */
    fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
        if (!isAlive) return null
        val result = opening()
        if (!onTerminationIfAlive(terminationAction)) { terminationAction() }
        return result
    }

    fun <T> bracket(opening: () -> T, terminationAction: () -> Unit): T? = bracketIfAlive(opening, terminationAction)

    fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

    companion object {
        /** The lifetime that never ends. */
        val Eternal: Lifetime get() = LifetimeDefinition.eternalDefinition
        /** A lifetime that has ended already. */
        val Terminated: Lifetime by lazy { LifetimeDefinition().apply { terminate() } }

        /** A lifetime that ends as soon as either of the two ends. */
        fun intersect(lifetime1: Lifetime, lifetime2: Lifetime): LifetimeDefinition {
            val def = LifetimeDefinition()
            lifetime1.onTermination { def.terminate() }
            lifetime2.onTermination { def.terminate() }
            return def
        }
    }

    class CancellationException(message: String) : java.util.concurrent.CancellationException(message)
}

val Lifetime.isAlive: Boolean get() = this.isAlive
val Lifetime.isNotAlive: Boolean get() = !this.isAlive

fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = Lifetime.intersect(this, other)

/** The same as [Lifetime.createNested]; kept under the name callers use. */
fun Lifetime.defineNested(): LifetimeDefinition = createNested()
