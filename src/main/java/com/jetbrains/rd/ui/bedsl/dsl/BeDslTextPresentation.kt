/*
 * Builds and configures text-bearing UI model controls: labels, rich texts, headers, notifications
 * and arrows. The factories call beInit and then fill every property with a default, and the
 * overloads add text, icon and wrapping on top. Text reads and writes branch on the concrete type,
 * because BeLabel holds a plain string and BeRichText holds a RichTextModel of parts. Shortcut
 * variants remove one underscore marker from the text and store the position of the following
 * character in shortcutIndex. Reactive overloads tie a property to the control until the given
 * lifetime ends.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeArrowControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeHeader
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeNotification
import com.jetbrains.ide.model.uiautomation.BeNotificationClose
import com.jetbrains.ide.model.uiautomation.BeNotificationType
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextSettings
import com.jetbrains.ide.model.uiautomation.HeaderStyle
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.flowInto
import java.awt.Color

/**
 * Wraps the whole string as a single unstyled part.
 */
fun getRichTextModel(string: String): RichTextModel {
    return RichTextModel(listOf(RichStringModel(string)))
}

/**
 * Only BeRichText and BeLabel carry settings, so any other text type gives null, which the
 * withCustom helpers below turn into a no-op.
 */
fun BeAbstractText.tryGetSettings(): BeTextSettings? {
    if (this is BeRichText) {
        return this.settings
    }
    else if (this is BeLabel) {
        return this.settings
    }
    return null
}

/**
 * Finds the first character that follows an underscore and returns the text with that underscore
 * removed, together with the character's new index. For example, "_File" matches at 1, the index
 * drops to 0, and the result is ("File", 0). With no match, indexOfFirst yields -1, the index
 * becomes -2 and the text is returned unchanged.
 */
private fun getShortcutIndex(text: String): Pair<String, Int> {
    var underlined = false
    var index = text.indexOfFirst {
        val isUnderline = it == '_'
        // After an underscore, a second underscore keeps the flag set instead of matching.
        if (underlined && isUnderline) {
            return@indexOfFirst false // don't stop on "__"
        }
        else if (underlined) {
            return@indexOfFirst true
        }
        else {
            underlined = isUnderline
            return@indexOfFirst false
        }
    }
    // Stepping back one moves from the shortcut character to the underscore, which is also the
    // character's index once the underscore is removed.
    index -= 1
    var result = text
    if (index >= 0) {
        result = text.removeRange(index, index + 1)
    }
    return Pair(result, index)
}


fun BeAbstractText.setText(text: String, withShortcut: Boolean) {
    var result = text
    // Blank text skips parsing, so shortcutIndex keeps whatever value it had before.
    if (withShortcut && !text.isBlank()) {
        val pair = getShortcutIndex(text)
        result = pair.first
        this.shortcutIndex.set(pair.second)
    }
    setText(result)
}

/**
 * Text types other than BeLabel and BeRichText are left untouched.
 */
fun BeAbstractText.setText(text: String) {
    when(this) {
        is BeLabel -> this.text.set(text)
        is BeRichText -> this.text.set(getRichTextModel(text))
    }
}

fun BeControl.getText(): String? {
    return when (this) {
        is BeAbstractText -> this.getText()
        is BeTextBox -> this.text.value
        else -> null
    }
}

fun BeAbstractText.getText(): String {
    return when (this) {
        is BeLabel -> this.text.value
        is BeRichText -> this.text.valueOrNull?.parts?.joinToString("") { it.text } ?: ""
        else ->""
    }
}

fun richText(wrap: Boolean = false) = BeRichText(wrap).apply {
    // beInit runs before any property is written, and shortcutIndex -1 with an empty target are
    // the starting defaults.
    beInit()
    icon.value = null
    text.set(RichTextModel(mutableListOf()))
    shortcutIndex.value = -1
    target.value = ""
    settings.fontSize.set(BeFontSize.DEFAULT)
    settings.fontStyle.set(BeFontStyle.DEFAULT)
}

fun label(wrap: Boolean = false) = BeLabel(wrap).apply {
    beInit()
    icon.value = null
    text.value = ""
    shortcutIndex.value = -1
    target.value = ""
    settings.fontSize.set(BeFontSize.DEFAULT)
    settings.fontStyle.set(BeFontStyle.DEFAULT)
}

fun label(text: String, iconId: IconModel? = null, wrap: Boolean = false): BeLabel {
    return label(wrap).apply {
        setText(text)
        iconId?.let { icon.set(it) }
    }
}

fun richText(text: String, iconId: IconModel? = null, wrap: Boolean = false): BeRichText {
    return richText(wrap).apply {
        setText(text)
        iconId?.let { icon.set(it) }
    }
}

fun richText(text: RichTextModel?, iconId: IconModel? = null, wrap: Boolean = false): BeRichText {
    return richText(wrap).apply {
        text?.let { this.text.set(it) }
        iconId?.let { icon.set(it) }
    }
}

fun labelWithShortcut(text: String, iconId: IconModel? = null, wrapText: Boolean = false) = label(text, iconId, wrapText).apply {
    // label() has already set the raw text, and this call overwrites it with the stripped text and
    // sets shortcutIndex.
    setText(text, withShortcut = true)
}

fun labelWithShortcut(text: IProperty<String>, lifetime: Lifetime, icon: IconModel? = null, wrapText: Boolean = false) = labelWithShortcut(text.value, icon, wrapText).apply {
    // Later changes reparse the new text with shortcut handling for as long as lifetime lasts.
    text.change.advise(lifetime) {
        setText(it, withShortcut = true)
    }
}

fun label(text: IProperty<String>, lifetime: Lifetime, icon: IconModel? = null, wrapText: Boolean = false) = label(text.value, icon, wrapText).apply {
    // Unlike labelWithShortcut, values are written as they are, with no underscore parsing.
    text.flowInto(lifetime, this.text)
}

/** The label of this text property: shows its value and follows its changes until [lifetime] ends. */
fun IProperty<String>.label(lifetime: Lifetime) = label(this, lifetime)

fun label(text: String, lifetime: Lifetime, icon: IProperty<IconModel?>, wrapText: Boolean = false) = label(text, icon.value, wrapText).apply {
    // Only the icon follows its property until lifetime ends, while the text stays fixed.
    icon.flowInto(lifetime, this.icon)
}


fun BeAbstractText.withCustomTextSize(size: BeFontSize): BeAbstractText {
    val textSettings = tryGetSettings()
    // The null checks make this a no-op for types without settings, and returning this allows
    // calls to be chained.
    textSettings?.fontSize?.set(size)
    return this
}

fun BeAbstractText.withCustomTextStyle(style: BeFontStyle): BeAbstractText {
    val textSettings = tryGetSettings()
    textSettings?.fontStyle?.set(style)
    return this
}

fun descriptionLabel(description: String, control: BeControl, customTargetId: String? = null): BeLabel {
    return labelWithShortcut(description).apply {
        // Uses the custom id when one is given, and otherwise the control's current id.
        target.value = customTargetId ?: control.controlId.value
    }
}

/**
 * The label always wraps, the right-docked toolbar holds only a spacer, and canBeClosed picks the
 * close mode.
 */
fun notification(
        text: String,
        type: BeNotificationType,
        canBeClosed: Boolean = true,
        hasBorder: Boolean = true,
        iconId: IconModel? = null
) = BeNotification(
        label(text, iconId, wrap = true),
        toolbar(BeDock.RIGHT, content = spacer()) {},
        type,
        hasBorder,
        if (canBeClosed) BeNotificationClose.CLOSE else BeNotificationClose.NONE
).apply { beInit() }


fun BeNotification.withLink(text: String, lifetime: Lifetime, onClick: () -> Unit): BeNotification {
    links.add(link(text, lifetime, onClick = onClick))
    return this
}


fun header(text: String?, iconId: IconModel? = null, style: HeaderStyle = HeaderStyle.SEPARATOR): BeHeader {
    return BeHeader(style).apply {
        beInit()
        // A null text or icon leaves that property as beInit left it.
        text?.let { this.text.value = it }
        iconId?.let { icon.value = it }
    }
}

/**
 * Colors lose their alpha channel here, since the conversion copies only red, green and blue.
 */
fun arrow(leftColor: Color, rightColor: Color, leftContent: String, rightContent: String): BeControl = BeArrowControl(leftColor.toRgbColor(), rightColor.toRgbColor(), leftContent, rightContent)

private fun Color.toRgbColor() = RgbColor(red, green, blue)
