package com.jetbrains.rd.platform.util

/** The guard objects whose block runs on the current thread. */
private val guardsInProgress = ThreadLocal.withInitial { HashSet<Any>() }

/** Runs [action] unless a block guarded by [guard] already runs on this thread; a nested call does nothing. */
fun noReenter(guard: Any, action: () -> Unit) {
  val guards = guardsInProgress.get()
  if (!guards.add(guard)) return
  try {
    action()
  }
  finally {
    guards.remove(guard)
  }
}

/** Runs [action] unless a block guarded by this object already runs on this thread. */
@JvmName("noReenterOn")
fun Any.noReenter(action: () -> Unit) = noReenter(this, action)
