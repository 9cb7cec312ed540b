/*
 * Extension functions that attach visual settings (margin, opacity, cursor, background color,
 * border, size bounds, help tooltip) to a BeControl by routing every call through one
 * BeStyleControl wrapper. Each function wraps the receiver only when it is not already a style
 * control, sets a single property and returns the wrapper. Chained calls such as
 * control.withMargin(4).withOpacity(0.5f) therefore build up settings on the same wrapper instead
 * of nesting wrappers. Callers must keep the returned control, because the settings live on the
 * wrapper.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.openapi.editor.colors.ColorKey
import com.jetbrains.ide.model.uiautomation.BeAbstractBorder
import com.jetbrains.ide.model.uiautomation.BeBackgroundColorModifier
import com.jetbrains.ide.model.uiautomation.BeBorderModifier
import com.jetbrains.ide.model.uiautomation.BeBoundsType
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeCursor
import com.jetbrains.ide.model.uiautomation.BeCursorModifier
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginModifier
import com.jetbrains.ide.model.uiautomation.BeOpacityModifier
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.ide.model.uiautomation.BeShowBorders
import com.jetbrains.ide.model.uiautomation.BeSizeModifier
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTooltip
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorId
import com.jetbrains.rd.ide.model.ThemeColorId
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.add
import org.jetbrains.annotations.Nls
import java.awt.Color

// Wraps the control in a style control with cleared style settings unless it already is one
private fun BeControl.getOrCreateStyleControl(): BeStyleControl {
    val currentControl = this
    return if (currentControl is BeStyleControl) currentControl
    else {
        val newControl = BeStyleControl(currentControl)
        newControl.beInit(currentControl)
        // The new wrapper starts with no background, sizes, margin or opacity, so the first
        // withMargin call sees a null margin and sets it directly rather than combining.
        newControl.backgroundColor.value = null
        newControl.sizes.clear()
        newControl.margin.value = null
        newControl.opacity.value = null

        newControl
    }
}

@Deprecated("Use other withMargin overloads")
fun BeControl.withMargin(getMargin: BeMarginsBuilder.() -> BeMargin): BeControl {
    // The lambda runs with the shared BeMarginsBuilder.instance as its receiver, and the result
    // goes to the BeMargin overload.
    val newMargin = getMargin.invoke(BeMarginsBuilder.instance)
    return withMargin(newMargin)
}

fun BeControl.withMargin(getMargin: () -> BeMargin): BeControl {
    val newMargin = getMargin.invoke()
    return withMargin(newMargin)
}

fun BeControl.withMargin(margin: BeMargin): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // Margins accumulate rather than replace: a second withMargin on the same wrapper combines the
    // new margin with the stored one through add, while on a fresh wrapper the value is null and
    // the margin is used as given.
    val currentMargin = styleControl.margin.value?.margin

    styleControl.margin.set(BeMarginModifier(if (currentMargin != null) margin.add(currentMargin) else margin))
    return styleControl
}

fun BeControl.withMargin(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
): BeControl {
    // Sides that are not passed default to 0.
    return withMargin(BeMarginsBuilder.margin(left, top, right, bottom))
}

fun BeControl.withOpacity(opacity: Float): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    styleControl.opacity.set(BeOpacityModifier(opacity))

    return styleControl
}

fun BeControl.withCursor(cursor: BeCursor): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    styleControl.cursor.set(BeCursorModifier(cursor))

    return styleControl
}

fun BeControl.withColor(
    color: Color
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // Only the fallback color slot is filled, converted from AWT with toModel. The color key and
    // override slots stay null.
    styleControl.backgroundColor.set(BeBackgroundColorModifier(color.toModel(), null, null))

    return styleControl
}

fun BeControl.withColor(
    fallbackColor: Color,
    colorKey: ColorKey?,
    overriddenColor: Color?
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // The color key and override are optional and pass through as null when absent. A later
    // withColor call replaces this modifier completely.
    styleControl.backgroundColor.set(
        BeBackgroundColorModifier(
            fallbackColor.toModel(),
            colorKey?.toModel(),
            overriddenColor?.toModel()
        )
    )

    return styleControl
}

fun BeControl.withColor(
    color: ColorId
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // The ColorId is wrapped in ThemeColorId so it fits the same slot that takes an AbstractColor.
    styleControl.backgroundColor.set(BeBackgroundColorModifier(ThemeColorId(color), null, null))

    return styleControl
}

fun BeControl.withColor(
    color: AbstractColor
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    styleControl.backgroundColor.set(BeBackgroundColorModifier(color, null, null))

    return styleControl
}

fun BeControl.withBorder(
    border: BeAbstractBorder
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // The border is always shown on all sides, and the modifier replaces any border set before.
    styleControl.border.set(BeBorderModifier(border, BeShowBorders.All))
    return styleControl
}

fun BeControl.withMinSize(
    width: Int = -1,
    height: Int = -1,
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // Sizes are appended, not replaced, so each call adds another modifier. A dimension that is
    // not given is passed to getCustomSize as -1.
    styleControl.sizes.add(BeSizeModifier(BeBoundsType.MIN_SIZE, BeControlSizes.getCustomSize(width, height)))

    return styleControl
}

fun BeControl.withPreferredSize(
    width: Int = -1,
    height: Int = -1,
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    styleControl.sizes.add(BeSizeModifier(BeBoundsType.PREFERRED_SIZE, BeControlSizes.getCustomSize(width, height)))

    return styleControl
}

fun BeControl.withHelpTooltip(
    @Nls description: String?,
    @Nls title: String? = null,
    position: BePosition = BePosition.CURSOR,
    hideTimeout: Int = 150,
    link: BeLink? = null,
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // BeTooltip takes the title before the description, the reverse of this function's parameters.
    // Only the link's content is stored.
    styleControl.customTooltip.set(BeTooltip(title, description, link?.content, position, hideTimeout))

    return styleControl
}

fun BeControl.withFixedSize(
    width: Int = -1,
    height: Int = -1,
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // Appends a fixed-size modifier alongside any earlier min, preferred or max size modifiers on
    // this wrapper.
    styleControl.sizes.add(BeSizeModifier(BeBoundsType.FIXED_SIZE, BeControlSizes.getCustomSize(width, height)))
    return styleControl
}

fun BeControl.withMaxSize(
    width: Int = -1,
    height: Int = -1,
): BeControl {
    val styleControl = this.getOrCreateStyleControl()
    // Like the other size helpers, repeated calls stack further MAX_SIZE modifiers in the list.
    styleControl.sizes.add(BeSizeModifier(BeBoundsType.MAX_SIZE, BeControlSizes.getCustomSize(width, height)))

    return styleControl
}
