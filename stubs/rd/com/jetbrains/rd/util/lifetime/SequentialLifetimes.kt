// Stand-in for the protocol library: a chain of lifetimes where starting the next ends the current one.
package com.jetbrains.rd.util.lifetime

/** Hands out one nested lifetime of [parentLifetime] at a time; [next] ends the previous. */
class SequentialLifetimes(private val parentLifetime: Lifetime) {
    private var current: LifetimeDefinition = LifetimeDefinition().apply { terminate() }

    fun next(): LifetimeDefinition {
        current.terminate()
        val def = LifetimeDefinition(parentLifetime)
        current = def
        return def
    }

    fun terminateCurrent() { current.terminate() }

    fun isTerminated(): Boolean = !current.isAlive

    fun defineNext(action: (LifetimeDefinition) -> Unit) { action(next()) }
}
