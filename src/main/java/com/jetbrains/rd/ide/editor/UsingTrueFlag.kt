package com.jetbrains.rd.ide.editor

import kotlin.reflect.KMutableProperty1

/**
 * Runs [block] with the receiver's boolean [flag] set to true, and gives the flag back its former
 * value afterwards, also when [block] throws.
 */
inline fun <T, R> T.usingTrueFlag(flag: KMutableProperty1<in T, Boolean>, block: () -> R): R {
  val oldValue = flag.get(this)
  flag.set(this, true)
  try {
    return block()
  } finally {
    flag.set(this, oldValue)
  }
}
