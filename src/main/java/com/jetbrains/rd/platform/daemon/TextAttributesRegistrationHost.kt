/*
 * Application service that turns protocol highlighting models into platform objects. These are
 * text attribute keys from a private TextAttributesKeysStorage, the attributes those keys resolve
 * to in a color scheme, and HighlightInfoTypeImpl instances cached per IdeaHighlightInfoType. Both
 * getTextAttributes and getHighlightInfoType obtain keys through getTextAttributesKey, so every
 * key they use comes from the storage's cache.
 */
package com.jetbrains.rd.platform.daemon

import com.intellij.codeInsight.daemon.impl.HighlightInfoType
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.jetbrains.ide.model.highlighterRegistration.IdeaHighlightInfoType
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel

@Service
class TextAttributesRegistrationHost {
  companion object {
    fun getInstance(): TextAttributesRegistrationHost {
      val service = ApplicationManager.getApplication().getService(TextAttributesRegistrationHost::class.java)
      // A missing service is reported with the class loader and current client id to help trace
      // why the lookup failed.
      if (service == null) {
        val cls = TextAttributesRegistrationHost::class.java
        throw RuntimeException("Cannot find service ${cls.name} (classloader=${cls.classLoader}, client=${ClientId.currentOrNull})")
      }
      return service
    }
  }

  private val keysStorage = TextAttributesKeysStorage()
  private val infoTypeMap = mutableMapOf<IdeaHighlightInfoType, HighlightInfoType.HighlightInfoTypeImpl>()

  fun getTextAttributes(textAttributesKeyModel: TextAttributesKeyModel?, scheme: EditorColorsScheme? = null): TextAttributes? {
    // A null model yields null attributes rather than a default.
    if (textAttributesKeyModel == null) return null

    // With no scheme given, attributes are read from the global editor scheme at call time.
    return (scheme ?: EditorColorsManager.getInstance().globalScheme)
      .getAttributes(getTextAttributesKey(textAttributesKeyModel))
  }

  fun getHighlightInfoType(model: IdeaHighlightInfoType): HighlightInfoType.HighlightInfoTypeImpl {
    // Severity and key are resolved only on the first request for a model; later requests return
    // the cached instance unchanged.
    return infoTypeMap.getOrPut(model) {
      HighlightInfoType.HighlightInfoTypeImpl(
        getSeverity(model),
        getTextAttributesKey(model.attributesKey),
        model.needsUpdateOnTyping
      )
    }
  }

  fun getTextAttributesKey(textAttributesKeyModel: TextAttributesKeyModel): TextAttributesKey {
    return keysStorage.register(textAttributesKeyModel)
  }
}
