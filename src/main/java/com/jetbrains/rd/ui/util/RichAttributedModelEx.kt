/*
 * Turns rich attributed models into IntelliJ text attributes. Plain text is the concatenation of
 * every part's text. Styling comes from looking up the model's attributes key in the registration
 * host and folding those attributes into a SimpleTextAttributes used for Swing rendering.
 */
package com.jetbrains.rd.ui.util

import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RichAttributedStringModel
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.platform.daemon.TextAttributesRegistrationHost
import com.jetbrains.rdclient.util.idea.ui.baseToSimpleTextAttributes

import java.awt.Color

fun RichAttributedTextModel.toText(): String {
    return parts.joinToString(separator = "") { it.text }
}

fun RichAttributedStringModel.toTextAttributes(): TextAttributes? {
    return TextAttributesRegistrationHost.getInstance().getTextAttributes(textAttributesKey)
}

fun RichAttributedStringModel.toSimpleTextAttributes(
    globalBgColor: Color? = null,
    overrideFgColor: Color? = null,
    addContrastToForegroundIfNeeded: Boolean = true): SimpleTextAttributes {

    // An unregistered key yields null, so the result falls back to base attributes carrying only
    // the global background.
    val textAttributes = toTextAttributes() ?: return baseToSimpleTextAttributes(globalBgColor)
    var style = textAttributes.fontType

    // Effect flags are added only when an effect colour is set; each known effect type ORs its
    // style bit into the font-type bitmask, and other types leave it unchanged.
    textAttributes.effectColor?.also {
        when (textAttributes.effectType) {
            EffectType.STRIKEOUT -> style = style or SimpleTextAttributes.STYLE_STRIKEOUT
            EffectType.WAVE_UNDERSCORE -> style = style or SimpleTextAttributes.STYLE_WAVED
            EffectType.LINE_UNDERSCORE -> style = style or SimpleTextAttributes.STYLE_UNDERLINE
            EffectType.BOLD_DOTTED_LINE -> style = style or SimpleTextAttributes.STYLE_BOLD_DOTTED_LINE
            EffectType.BOLD_LINE_UNDERSCORE -> style = style or SimpleTextAttributes.STYLE_BOLD_UNDERLINE
            EffectType.SEARCH_MATCH -> style = style or SimpleTextAttributes.STYLE_SEARCH_MATCH

            else -> {}
        }
    }

    // A caller's override beats the registered foreground, while the registered background beats
    // the global one.
    var fgColor = overrideFgColor ?: textAttributes.foregroundColor
    val bgColor = (textAttributes.backgroundColor ?: globalBgColor)

    // Contrast adjustment needs both colours, so it is skipped when either is missing.
    if (fgColor != null && bgColor != null) {
        fgColor = getContrastedForegroundIfNotThemed(bgColor, fgColor, addContrastToForegroundIfNeeded)
    }

        return SimpleTextAttributes(bgColor, fgColor, textAttributes.effectColor, style)
}
