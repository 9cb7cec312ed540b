/*
 * Turns protocol text-attribute key models into platform TextAttributesKey objects and caches one
 * result per model. The first register call on an instance walks every color settings page so that
 * platform-declared keys already exist before any model key is created by name.
 * registerKeysSausage then resolves the model's fallback chain recursively, creating each fallback
 * key before the key that points to it.
 */
package com.jetbrains.rd.platform.daemon

import com.intellij.application.options.colors.ColorSettingsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.options.colors.ColorSettingsPage
import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributesKey
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel

class TextAttributesKeysStorage {
  // ensure registration of all pre-registered by platform text attributes. Otherwise there are can be collisions between platform and model keys
  private var preloadedPlatformKeys = false

  fun register(modelKey: TextAttributesKeyModel): TextAttributesKey {
    // reuse of existing TextAttributeKey should be maintained by platform
    if (!preloadedPlatformKeys) {
      preloadPlatformKeys()
      // The flag is set only after preloading returns, so if preloading throws, the next register
      // call tries again.
      preloadedPlatformKeys = true
    }
    return registerKeysSausage(modelKey)
  }

  private fun preloadPlatformKeys() {
    for (colorSettingsPage in ColorSettingsPage.EP_NAME.extensions) {
      // The descriptor list is discarded; the call is made only for the key registration it
      // triggers.
      ColorSettingsUtil.getAllAttributeDescriptors(colorSettingsPage).toList()
    }
  }

  private val keysCache = HashMap<TextAttributesKeyModel, TextAttributesKey>()

  private fun registerKeysSausage(model: TextAttributesKeyModel): TextAttributesKey {
    // A cache hit returns the same instance, so a fallback shared by several models is resolved
    // once.
    keysCache.get(model)?.let { return it }

    // For a chain A -> B -> C, C is created first, then B with fallback C, then A with fallback B.
    val fallbackKey = (model as? IdeaTextAttributesKey)?.fallback?.let {
      registerKeysSausage(it)
    }
    val resultTextAttributesKey =
      if (fallbackKey == null) {
        TextAttributesKey.createTextAttributesKey(model.externalName)
      } else {
        // Creating a key by a name that is already registered yields the existing key, which may
        // already carry its own fallback.
        val probablyExistingKey = TextAttributesKey.createTextAttributesKey(model.externalName)
        if (probablyExistingKey.fallbackAttributeKey != null) {
          // do not try to register already existing key
          probablyExistingKey
        }
        else {
          TextAttributesKey.createTextAttributesKey(model.externalName, fallbackKey)
        }
      }

    // On a mismatch the already registered key is still cached and returned; the model's fallback
    // is only reported.
    if (resultTextAttributesKey.fallbackAttributeKey != null && fallbackKey != null
        && resultTextAttributesKey.fallbackAttributeKey != fallbackKey) {
      logger.warn("Fallback keys sausage was not registered properly for TextAttributesKey $resultTextAttributesKey: " +
                  "keys sausage for actual registered key = ${printKeysSausage(resultTextAttributesKey)}, keys sausage for model fallback key = ${printKeysSausage(fallbackKey)}")
    }

    keysCache.put(model, resultTextAttributesKey)
    return resultTextAttributesKey
  }

  private fun printKeysSausage(key: TextAttributesKey?): String {
    // Prints the whole fallback chain, for example "A-->B-->null".
    return if (key == null) "null" else key.toString() + "-->" + printKeysSausage(key.fallbackAttributeKey)
  }

  companion object {
    private val logger = Logger.getInstance(TextAttributesKeysStorage::class.java)
  }
}
