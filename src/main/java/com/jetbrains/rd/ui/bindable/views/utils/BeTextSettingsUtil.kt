/*
 * Turns UI automation text models into Swing text: HTML or plain label strings, fonts and sizes,
 * and configured labels, buttons and SimpleColoredComponent contents. getShouldBeWrappedIntoHtml
 * decides whether getLabelText produces HTML, and getLabelShortcut indexes into that same string.
 * getLabelForAbstractText and initFromText subscribe to the model's text, icon, enabled, tooltip
 * and visibility for the given lifetime. Those subscriptions end when the lifetime ends. Fonts
 * come from the optional settings through getFont and getFontSize.
 */
package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBLabel
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichAttributedText
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextHorizontalPosition
import com.jetbrains.ide.model.uiautomation.BeTextSettings
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.fillWidthWithWrapping
import com.jetbrains.rd.ui.toSimpleText
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.util.idea.ui.toSimpleTextAttributes

import java.awt.BorderLayout
import java.awt.Color
import java.awt.Dimension
import java.awt.Font

import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.SwingConstants

import org.jetbrains.annotations.Nls

/**
 * Picks a base font from the style, then resizes it through getFontSize; SEMIBOLD yields the same
 * bold label font as BOLD.
 */
fun BeTextSettings.getFont(): Font? {
    val styledFont: Font? = when (fontStyle.valueOrDefault(BeFontStyle.DEFAULT)) {
        BeFontStyle.DEFAULT -> JBFont.label()
        BeFontStyle.MONOSPACE -> EditorUtil.getEditorFont()
        BeFontStyle.BOLD -> JBFont.label().deriveFont(Font.BOLD)
        BeFontStyle.SEMIBOLD -> JBFont.label().deriveFont(Font.BOLD)
        BeFontStyle.ITALIC -> JBFont.label().deriveFont(Font.ITALIC)
    }

    // For example, a 13pt label font with BIGGER becomes 13 plus 2 scaled by the UI scale, while
    // MEDIUM ignores the 13 and takes the normal UI font size.
    val newSize = getFontSize(styledFont!!, fontSize.valueOrDefault(BeFontSize.DEFAULT))
    return styledFont.deriveFont(newSize)
}

/**
 * Returns "invalid" when the text property holds no value.
 */
fun BeRichText.getHtmlLabelFromBeRichText(): String {
    val modelRichText = text.valueOrNull ?: return "invalid"

    // With a mnemonic, plain text is returned instead of HTML, so shortcutIndex counts characters
    // of visible text.
    if (shortcutIndex.value >= 0) {
        return modelRichText.toSimpleText()
    }
    // The anonymous subclass adds toLabel, which renders the appended fragments into a fresh
    // JLabel whose text is then read as HTML markup.
    val simpleColoredComponent = object : SimpleColoredComponent() {
        fun toLabel(): JLabel = formatToLabel(JLabel())
    }
    val labelBackground = UIUtil.getLabelBackground()
    simpleColoredComponent.applyModel(this, labelBackground)

    val html = simpleColoredComponent.toLabel().text
    // Turning the generated "nowrap" white-space style into "normal" lets the HTML break lines
    // when wrapText is set.
    return if (wrapText) {
        html.replace("nowrap", "normal")
    } else {
        html
    }
}

/**
 * Inserts a font colour right after the opening html tag; a string without "<html>" comes back
 * unchanged. A disabled colour of 128,128,128 gives "<html><font color='rgb(128, 128, 128)'>...".
 */
fun convertToDisabled(@Nls result: String): String {
    val disabled = UIUtil.getLabelDisabledForeground()
    return result.replace("<html>", "<html><font color='rgb(${disabled.red}, ${disabled.green}, ${disabled.blue})'>")
}

@Nls
fun String.wrapToHtmlWrap(wrap: Boolean = true): String {
    val wrapping = if (wrap) {
        "normal"
    } else {
        "nowrap"
    }
    // For example "Hi".wrapToHtmlWrap(false) gives <html><body style="white-space:nowrap"> Hi
    // </body></html>, with spaces around the text.
    return "<html><body style=\"white-space:$wrapping\"> $this </body></html>"
}

/**
 * A BeLabel that needs no HTML returns its raw text early, so it skips the newline-to-<br/> step
 * and the disabled colour; unknown subtypes give an empty string.
 */
fun BeAbstractText.getLabelText(): String {
    val text =
        when (this) {
            is BeLabel -> if (getShouldBeWrappedIntoHtml()) text.value.wrapToHtmlWrap() else return text.value
            is BeRichText -> getHtmlLabelFromBeRichText()
            else -> ""
        }.replace("\n", "<br/>")

    return if (!enabled.value) convertToDisabled(text) else text
}

/**
 * Plain text with no HTML; missing values give an empty string, and attributed parts are joined
 * with Kotlin's default ", " separator.
 */
fun BeAbstractText.getSimpleText(): String {
    return when (this) {
        is BeLabel -> text.value
        is BeRichText -> text.valueOrNull?.toSimpleText() ?: ""
        is BeRichAttributedText -> text.valueOrNull?.parts?.joinToString(transform = BeTextSettingsUtilGetSimpleTextClosure) ?: ""
        else -> ""
    }
}

/**
 * Reads the character at shortcutIndex of the displayed label text; an index at or past its length
 * throws StringIndexOutOfBoundsException.
 */
fun BeAbstractText.getLabelShortcut(): Char {
    return getLabelText()[shortcutIndex.value]
}

/**
 * Only BeLabel and BeRichText subscribe. The handler recomputes getLabelText rather than using the
 * raw value passed in, and other subtypes never call onChange.
 */
fun BeAbstractText.onTextChanged(lifetime: Lifetime, onChange: (Lifetime, String) -> Unit) {
    when (this) {
        is BeLabel -> text.view(lifetime) { lt, _ -> onChange(lt, getLabelText()) }
        is BeRichText -> text.view(lifetime) { lt, _ -> onChange(lt, getLabelText()) }
    }
}

/**
 * True when wrapText is set, or the text has a newline, or, for BeRichText, a mnemonic exists. A
 * BeLabel "a\nb" with wrapText false returns true.
 */
fun BeAbstractText.getShouldBeWrappedIntoHtml(): Boolean {
    if (!wrapText) {
        val containsEnterSymbol = when (this) {
            is BeLabel -> text.value.contains("\n")
            is BeRichText -> text.valueOrNull?.toSimpleText()?.contains("\n") ?: false
                    || shortcutIndex.value >= 0
            else -> false
        }
        if (!containsEnterSymbol) return false
    }
    return true
}

/**
 * Builds a transparent, left-aligned label whose text, icon, enabled state, visibility and tooltip
 * follow the model for the lifetime.
 */
fun BeAbstractText.getLabelForAbstractText(lifetime: Lifetime): JLabel {
    val component = JBLabel().also {
        it.border = JBUI.Borders.empty()

        it.horizontalAlignment = SwingConstants.LEFT
        it.verticalAlignment = SwingConstants.CENTER

        it.horizontalTextPosition = horizontalTextPosition
            .valueOrDefault(BeTextHorizontalPosition.TRAILING)
            .toJLabelTextPosition()

        it.isOpaque = false
    }
    onTextChanged(lifetime) { _, s ->
        component.text = s
        component.revalidate()
    }
    val shortcut = shortcutIndex.value
    if (shortcut >= 0) {
        val shortcutChar = getLabelShortcut()
        component.setDisplayedMnemonic(shortcutChar)
        component.displayedMnemonicIndex = shortcut
    }
    // The disabled icon is set only while it is still null, so later icon changes do not replace
    // it.
    icon.advise(lifetime) {
        component.icon = it?.fromModel()
        if (component.disabledIcon == null) {
            component.disabledIcon = it?.fromModel()
        }
        component.revalidate()
    }

    // HTML text shows the disabled state through the colour added by getLabelText, so the text is
    // rebuilt instead of toggling isEnabled.
    enabled.advise(lifetime) {
        if (getShouldBeWrappedIntoHtml()) {
            component.text = getLabelText()
        } else {
            component.isEnabled = it
        }
        component.repaint()
    }
    // Any visibility other than Visible hides the label.
    visible.adviseNotNull(lifetime) { visible ->
        component.isVisible = visible == ControlVisibility.Visible
    }
    tooltip.advise(lifetime) { component.toolTipText = it }
    // The font is overridden only when the model carries settings.
    tryGetSettings()?.let {
        component.font = it.getFont()
    }
    return component
}

fun BeTextHorizontalPosition.toJLabelTextPosition(): Int = when (this) {
    BeTextHorizontalPosition.LEADING -> SwingConstants.LEADING
    BeTextHorizontalPosition.TRAILING -> SwingConstants.TRAILING
    BeTextHorizontalPosition.LEFT -> SwingConstants.LEFT
    BeTextHorizontalPosition.RIGHT -> SwingConstants.RIGHT
    BeTextHorizontalPosition.CENTER -> SwingConstants.CENTER
}

/**
 * Text is set at once and again on every change; the returned component may be a wrapper rather
 * than the button itself.
 */
fun AbstractButton.initFromText(
    lifetime: Lifetime,
    beAbstractText: BeAbstractText,
    widthFromText: Boolean
): JComponent {
    text = beAbstractText.getLabelText()
    beAbstractText.onTextChanged(lifetime) { _, s -> text = s; revalidate() }

    val shortcut = beAbstractText.shortcutIndex.value
    if (shortcut >= 0) {
        setMnemonic(beAbstractText.getLabelShortcut())
        displayedMnemonicIndex = shortcut
    }
    isRequestFocusEnabled = true
    beAbstractText.icon.advise(lifetime) {
        this.icon = it?.fromModel()
        // Unlike the label path, the disabled icon is replaced on every icon change.
        this.disabledIcon = it?.fromModel()
    }
    beAbstractText.enabled.advise(lifetime) {
        if (beAbstractText.getShouldBeWrappedIntoHtml()) {
            text = beAbstractText.getLabelText()
        } else {
            isEnabled = it
        }
    }
    beAbstractText.tooltip.advise(lifetime) { toolTipText = it }
    beAbstractText.tryGetSettings()?.let {
        font = it.getFont()
    }

    // Measured after the settings font is applied. A 60px text width gives an 80px-wide button at
    // the toolbar's minimum button height.
    if (widthFromText) {
        val width = getFontMetrics(font).stringWidth(text)
        val newDimension = Dimension(width + 20, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
        preferredSize = newDimension
        minimumSize = newDimension
    }

    return beAbstractText.allowWrapped(this)
}

/**
 * Without wrapping, the component sits at WEST of a BorderLayout panel, so it keeps its preferred
 * width instead of stretching across the row.
 */
fun BeAbstractText.allowWrapped(component: JComponent): JComponent {
    if (wrapText)
        return component.fillWidthWithWrapping(false)
    else {
        val panel = JBUI.Panels.simplePanel()
        panel.add(component, BorderLayout.WEST)
        return panel
    }
}


//font stuff

fun Font?.toBeFontStyle(): BeFontStyle = when {
    // Checked in order, so a bold italic font maps to BOLD, and null maps to DEFAULT unless it
    // equals the editor font.
    this == EditorUtil.getEditorFont() -> BeFontStyle.MONOSPACE
    this?.isBold == true -> BeFontStyle.BOLD
    this?.isItalic == true -> BeFontStyle.ITALIC
    else -> BeFontStyle.DEFAULT
}

/**
 * DEFAULT and any other value keep the base size; BIGGER and LARGE add the same scaled 2; the
 * remaining sizes are absolute UI sizes that ignore the base.
 */
fun getFontSize(styledFont: Font, size: BeFontSize): Float {
    val fontSize = styledFont.getSize().toFloat()
    return when (size) {
        BeFontSize.DEFAULT -> fontSize
        BeFontSize.SMALLER -> UIUtil.getFontSize(UIUtil.FontSize.SMALL)
        BeFontSize.BIGGER -> fontSize + JBUIScale.scale(2f)
        BeFontSize.LARGE -> fontSize + JBUIScale.scale(2f)
        BeFontSize.MEDIUM -> UIUtil.getFontSize(UIUtil.FontSize.NORMAL)
        BeFontSize.SMALL -> UIUtil.getFontSize(UIUtil.FontSize.SMALL)
        BeFontSize.CAPTION -> UIUtil.getFontSize(UIUtil.FontSize.MINI)
        else -> fontSize
    }
}

/**
 * Clears first, so repeated calls replace the content; a missing text value leaves the component
 * empty.
 */
fun SimpleColoredComponent.applyModel(
    beRichText: BeRichText,
    bg: Color,
    overrideFg: Color? = null
): SimpleColoredComponent {
    val modelRichText = beRichText.text.valueOrNull

    clear()
    modelRichText?.let {
        for (part in it.parts) {
            val attributes = part
                .toSimpleTextAttributes(bg, overrideFg, overrideFg == null)
                .let { attributes ->
                    when (beRichText.settings.fontSize.valueOrDefault(BeFontSize.DEFAULT)) {
                        // Adds the smaller-style flag while the null arguments keep the part's
                        // other attributes.
                        BeFontSize.SMALLER -> attributes.derive(SimpleTextAttributes.STYLE_SMALLER, null, null, null)
                        else -> attributes
                    }

                }
            append(part.text, attributes)
        }
    }
    return this
}

/**
 * Same filling as above but with no background and no font-size handling; returns this for
 * chaining.
 */
fun SimpleColoredComponent.applyModel(
    modelRichText: RichTextModel?,
    isSelected: Boolean,
    overrideFg: Color? = null
): SimpleColoredComponent {
    clear()

    modelRichText?.parts?.forEach { part ->
        var attributes = part.toSimpleTextAttributes(null, overrideFg, overrideFg == null)
        if (isSelected) {
            // -1 keeps the current style
            attributes = attributes.derive(-1, null, null, null)
        }
        append(part.text, attributes)
    }

    return this
}
