/*
 * Converts rich text models, which are lists of styled text parts, into IntelliJ UI forms: usage
 * text chunks, SimpleTextAttributes, colored containers, RichText and StatusText. Most paths go
 * part by part through baseToSimpleTextAttributes. It folds the font style and one effect style
 * into a single style mask and picks a foreground contrasted against a background. The StatusText
 * binding re-renders on each value of the empty-text property, clearing first. Parts tied to user
 * actions become links that fire those actions in order.
 */
package com.jetbrains.rdclient.util.idea.ui

import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.usages.TextChunk
import com.intellij.util.ui.StatusText
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeEmptyText
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.rd.ide.model.EffectStyle
import com.jetbrains.rd.ide.model.FontStyle
import com.jetbrains.rd.ide.model.RichAttributedStringModel
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichStringModelBase
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.RdUiBundle
import com.jetbrains.rd.ui.util.getContrastedForegroundIfNotThemed
import com.jetbrains.rd.ui.util.toSimpleTextAttributes
import com.jetbrains.rd.ui.util.RichText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

import java.awt.Color
import java.awt.Font
import java.awt.event.ActionListener

/**
 * Each part becomes one chunk. The tree text background is used only to judge foreground contrast.
 */
fun RichTextModel.toTextChunks(): Array<TextChunk> {
    val textChunks = mutableListOf<TextChunk>()
    this.parts.forEach {
        val simpleTextAttributes = it.toSimpleTextAttributes(UIUtil.getTreeTextBackground())
        textChunks.add(TextChunk(simpleTextAttributes.toTextAttributes(), it.text))
    }
    return textChunks.toTypedArray()
}

fun RichStringModel.toSimpleTextAttributes(globalBgColor: Color? = null,
                                           overrideFgColor: Color? = null,
                                           addContrastToForegroundIfNeeded: Boolean = true): SimpleTextAttributes {
    return baseToSimpleTextAttributes(globalBgColor, overrideFgColor, addContrastToForegroundIfNeeded)
}

fun RichStringModelBase.baseToSimpleTextAttributes(globalBgColor: Color? = null,
                                                   overrideFgColor: Color? = null,
                                                   addContrastToForegroundIfNeeded: Boolean = true): SimpleTextAttributes {
    // The style mask starts from the font style and then ORs in at most one effect flag. For
    // example, Bold with StrikeOut gives Font.BOLD or STYLE_STRIKEOUT.
    var style = fontStyle.toFont()
    when (effectStyle) {
        EffectStyle.StraightUnderline -> style = style or SimpleTextAttributes.STYLE_UNDERLINE
        EffectStyle.WeavyUnderline -> style = style or SimpleTextAttributes.STYLE_WAVED
        EffectStyle.StrikeOut -> style = style or SimpleTextAttributes.STYLE_STRIKEOUT
        EffectStyle.SearchMatch_IDEA -> style = style or SimpleTextAttributes.STYLE_SEARCH_MATCH
        EffectStyle.None -> {}
        else -> throw IllegalArgumentException("Unexpected EffectStyle value:  ${effectStyle}")
    }
    // An explicit override foreground wins over the model's own foreground.
    val foregroundColor = overrideFgColor ?: foregroundColor?.toColor()
    val localBackgroundColor = backgroundColor?.toColor()
    // The global background only feeds the contrast check. The returned attributes carry only the
    // part's own background, so a part without one gets a null background.
    val backgroundColor = localBackgroundColor ?: globalBgColor
    // Contrast adjustment needs both colors; otherwise the foreground passes through unchanged,
    // possibly null.
    val finalForegroundColor =
        if (foregroundColor != null && backgroundColor != null) {
            getContrastedForegroundIfNotThemed(backgroundColor, foregroundColor, addContrastToForegroundIfNeeded)
        } else {
            foregroundColor
        }

    return SimpleTextAttributes(localBackgroundColor, finalForegroundColor, effectColor?.toColor(), style)

}

/**
 * A null model renders as a single localized placeholder in regular attributes.
 */
fun ColoredTextContainer.append(richText: RichTextModel?, bgColor: Color?) {
    if (richText == null) {
        append(RdUiBundle.message("becontrols.unnamed.item"), SimpleTextAttributes.REGULAR_ATTRIBUTES)
    } else {
        richText.parts.forEach {
            append(it.text, it.toSimpleTextAttributes(bgColor))
        }
    }
}

/**
 * Produces a SimpleTextAttributes style mask, using AWT font constants for the basic styles. Any
 * style not listed throws.
 */
fun FontStyle.toFont(): Int =
    when (this) {
        FontStyle.Regular -> Font.PLAIN
        FontStyle.Italic -> Font.ITALIC
        FontStyle.Bold -> Font.BOLD
        FontStyle.Strikeout -> SimpleTextAttributes.STYLE_STRIKEOUT
        FontStyle.Underline -> SimpleTextAttributes.STYLE_UNDERLINE
        else -> throw IllegalArgumentException()
    }

/**
 * Only Regular, Italic and Bold have editor font types; Strikeout, Underline and any other value
 * throw.
 */
fun FontStyle.toEditorFontType(): EditorFontType {
    return when(this) {
        FontStyle.Regular -> EditorFontType.PLAIN
        FontStyle.Italic -> EditorFontType.ITALIC
        FontStyle.Bold -> EditorFontType.BOLD
        else -> throw IllegalArgumentException("Style $this can't be converted to editor font style")
    }
}

/**
 * Unlike toFont, this never throws: every other style falls back to plain.
 */
fun FontStyle.toSwingFontStyle(): Int {
    return when (this) {
        FontStyle.Italic -> Font.ITALIC
        FontStyle.Bold -> Font.BOLD
        else -> Font.PLAIN
    }
}

/**
 * The handler runs for each value the property takes during the lifetime.
 */
fun StatusText.bindToBeEmptyText(lifetime: Lifetime, emptyText: IProperty<BeEmptyText>) {
    emptyText.advise(lifetime) {
        // Clearing first keeps text from earlier values from piling up.
        clear()
        if (it == null) {
            // A null value restores the platform's default empty text.
            text = StatusText.getDefaultEmptyText()
        } else {
            appendRichText(it.text, it.actions)
            it.secondaryText?.let { secondaryText ->
                appendSecondaryRichText(secondaryText, it.secondaryActions)
            }
        }
    }
}

/**
 * Writes into the primary status text; the secondary variant below differs only in its target.
 */
fun StatusText.appendRichText(richText: RichTextModel, actions: List<BeUserAction>?) {
    appendRichText(richText, actions) { text, simpleTextAttributes, actionListener ->
        appendText(text, simpleTextAttributes, actionListener)
    }
}

fun StatusText.appendSecondaryRichText(richText: RichTextModel, actions: List<BeUserAction>?) {
    appendRichText(richText, actions) { text, simpleTextAttributes, actionListener ->
        appendSecondaryText(text, simpleTextAttributes, actionListener)
    }
}

/**
 * The background is used only for contrast decisions, as in baseToSimpleTextAttributes.
 */
fun RichTextModel.toRichText(bgColor: Color): RichText {
    val richText = RichText()
    parts.forEach { richText.append(it.text, it.toSimpleTextAttributes(bgColor)) }
    return richText
}

fun RichAttributedTextModel.toRichText(bgColor: Color): RichText {
    val richText = RichText()
    parts.forEach { richText.append(it.text, it.toSimpleTextAttributes(bgColor)) }
    return richText
}

/**
 * Actions are consumed in order by the parts that become links. For parts [plain, underlined,
 * underlined] with two actions, parts 2 and 3 link to actions 0 and 1.
 */
private fun appendRichText(richText: RichTextModel, actions: List<BeUserAction>?, appender: (String, SimpleTextAttributes, ActionListener?) -> StatusText) {
    // With exactly one part and one action, that part becomes a link even when it is not
    // underlined.
    val onlyOnePartAndOneActionExist = richText.parts.size == 1 && actions?.size == 1
    var actionIdx = 0
    richText.parts.forEach {
        val partIsUnderlined = it.fontStyle == FontStyle.Underline

        if (actions != null && (partIsUnderlined || onlyOnePartAndOneActionExist)) {
            // Takes the next unused action and advances the shared index.
            val action = actions[actionIdx++]
            // Clicking the link fires the action's click signal with Unit.
            val actionListener = ActionListener { action.click.fire(Unit) }
            appender(it.text, SimpleTextAttributes.LINK_PLAIN_ATTRIBUTES, actionListener)
        } else {
            // Parts without an action render as plain status text with no listener.
            appender(it.text, StatusText.DEFAULT_ATTRIBUTES, null)
        }
    }
}
