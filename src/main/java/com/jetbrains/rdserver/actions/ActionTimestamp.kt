package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/**
 * A piece of the frontend's state at the moment an action was invoked (a selection, a mask of enabled actions ...),
 * sent with the action request so that the backend updates and performs the action against that state.
 */
abstract class ActionTimestamp<M : ActionTimestampModel>(val key: ActionTimestampKey<*, M>, val model: M) {
  /** The value this timestamp stands for in the action's data context. */
  abstract fun getData(): Any?

  companion object {
    /** No marker is set outside the first commit's flow checks. */
    fun flowMarker(): String? = null

    /** No timestamp check keys are set outside the first commit's flow checks. */
    fun getTimestampCheckKeys(): Array<Any?>? = null

    /** No flags are set outside the first commit's flow checks. */
    fun getFlags(): IntArray? = null
  }
}

/** Names a kind of timestamp by the data key it provides. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : ActionTimestampModel>(val name: String) {
  @Suppress("UNCHECKED_CAST")
  fun get(timestamps: Map<String, ActionTimestamp<*>>): T? = timestamps[name] as T?

  override fun toString(): String = name

  companion object {
    private val current = ThreadLocal<Map<String, ActionTimestamp<*>>?>()

    /** The frontend's timestamps of the action request being served on this thread, or null outside one. */
    fun getTimestamps(): Map<String, ActionTimestamp<*>>? = current.get()

    /** Runs [action] while serving a request that came with [timestamps]. */
    fun <R> withTimestamps(timestamps: Collection<ActionTimestamp<*>>, action: () -> R): R {
      val old = current.get()
      current.set(timestamps.associateBy { it.key.name })
      try {
        return action()
      }
      finally {
        current.set(old)
      }
    }
  }
}
