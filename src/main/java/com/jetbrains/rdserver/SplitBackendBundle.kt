package com.jetbrains.rdserver

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.SplitBackendBundle"

/** Messages of the host side of a split (frontend/backend) session. */
object SplitBackendBundle : DynamicBundle(SplitBackendBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
