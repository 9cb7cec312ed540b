package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CodeWithMePlatformBundle"

/** Messages of the shared-session features common to the host and the client. */
object CodeWithMePlatformBundle : DynamicBundle(CodeWithMePlatformBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
