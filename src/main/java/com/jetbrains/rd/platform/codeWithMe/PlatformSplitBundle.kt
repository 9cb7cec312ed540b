package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.PlatformSplitBundle"

/** Messages of the split (frontend/backend) mode common to the host and the client. */
object PlatformSplitBundle : DynamicBundle(PlatformSplitBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
