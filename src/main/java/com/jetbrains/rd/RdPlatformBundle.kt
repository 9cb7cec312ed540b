package com.jetbrains.rd

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.RdPlatformBundle"

/** Messages of the remote-development platform shared by host and client (diagnostics, logging). */
object RdPlatformBundle : DynamicBundle(RdPlatformBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
