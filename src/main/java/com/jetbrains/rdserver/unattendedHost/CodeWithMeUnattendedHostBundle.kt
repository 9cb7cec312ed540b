/*
 * Looks up the unattended host's messages by key in the messages.CodeWithMeUnattendedHostBundle
 * resource bundle, filling in the given parameters; JvmStatic lets Java call message without
 * INSTANCE.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CodeWithMeUnattendedHostBundle"

/** Messages of the unattended host. */
object CodeWithMeUnattendedHostBundle : DynamicBundle(CodeWithMeUnattendedHostBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
