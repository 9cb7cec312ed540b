/*
 * Gives localized JavaScript debugger texts: message looks its key up in the BUNDLE resource and
 * fills the placeholders with the given parameters.
 */
package com.intellij.javascript.debugger

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.JSDebuggerBundle"

/** The texts of the JavaScript debugger, from messages/JSDebuggerBundle.properties. */
object JSDebuggerBundle : DynamicBundle(JSDebuggerBundle::class.java, BUNDLE) {
  /**
   * Lets Java call JSDebuggerBundle.message directly, without INSTANCE.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
