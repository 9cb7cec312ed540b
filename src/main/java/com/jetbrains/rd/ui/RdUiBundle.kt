/*
 * Gives the client views their localized messages: each call looks up the key in the BUNDLE
 * resource bundle and fills in the parameters.
 */
package com.jetbrains.rd.ui

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.RdUiBundle"

/** Messages of the bindable client views. */
object RdUiBundle : DynamicBundle(RdUiBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
