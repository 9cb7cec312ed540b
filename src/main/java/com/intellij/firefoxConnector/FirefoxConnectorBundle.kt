/*
 * Looks up localized texts in one properties bundle: a caller passes a key and optional values and
 * gets the formatted message back.
 */
package com.intellij.firefoxConnector

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.FirefoxConnectorBundle"

/** The texts of the Firefox connector, from messages/FirefoxConnectorBundle.properties. */
object FirefoxConnectorBundle : DynamicBundle(FirefoxConnectorBundle::class.java, BUNDLE) {
  /**
   * JvmStatic lets Java code call message on the class itself, and the PropertyKey annotation lets
   * the IDE check keys against the same bundle path.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
