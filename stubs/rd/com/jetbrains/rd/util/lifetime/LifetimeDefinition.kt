// Stand-in for the protocol library: the owner side of a lifetime, which can terminate it.
package com.jetbrains.rd.util.lifetime

/** A lifetime its owner ends with [terminate]; a nested one also ends when its parent ends. */
open class LifetimeDefinition() : Lifetime() {
    private val lock = Any()
    private var actions: ArrayList<() -> Unit>? = ArrayList()
    private var eternalFlag = false

    private constructor(eternal: Boolean) : this() { eternalFlag = eternal }

    constructor(parent: Lifetime) : this() {
        if (!parent.onTerminationIfAlive { terminate() }) terminate()
    }

    /** The lifetime this definition ends (the definition itself). */
    val lifetime: Lifetime get() = this

    override val isAlive: Boolean get() = synchronized(lock) { actions != null }

    val isEternal: Boolean get() = eternalFlag

    override fun onTermination(action: () -> Unit) {
        if (!onTerminationIfAlive(action)) action()
    }

    override fun onTerminationIfAlive(action: () -> Unit): Boolean {
        if (eternalFlag) return true
        synchronized(lock) {
            val list = actions ?: return false
            list.add(action)
            return true
        }
    }

    /** Ends this lifetime: runs the callbacks, last added first; later calls do nothing. Returns whether this call ended it. */
    fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
        if (eternalFlag) return false
        val list = synchronized(lock) { actions.also { actions = null } } ?: return false
        for (i in list.indices.reversed()) {
            try { list[i]() } catch (t: Throwable) { t.printStackTrace() }
        }
        return true
    }

    companion object {
        internal val eternalDefinition = LifetimeDefinition(true)
    }
}
