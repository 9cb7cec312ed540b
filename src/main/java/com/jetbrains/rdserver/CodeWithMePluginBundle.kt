package com.jetbrains.rdserver

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CodeWithMePluginBundle"

/** Messages of the host's shared-session features (terminal sharing, port forwarding, tool windows). */
object CodeWithMePluginBundle : DynamicBundle(CodeWithMePluginBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
