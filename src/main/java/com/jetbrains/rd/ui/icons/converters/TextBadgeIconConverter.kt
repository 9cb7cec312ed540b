/*
 * Converts text badge icons both ways, copying text, colors, rounding, borders, insets and font.
 * The colors are optional and stay null when absent, and the font is only replaced when the model
 * gives both a positive size and a style.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.TextIcon
import com.intellij.util.ui.JBFont
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.ide.model.TextBadgeIconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class TextBadgeIconConverter : ProtocolIconConverter<TextIcon, TextBadgeIconModel> {
    override fun createIcon(model: TextBadgeIconModel, registry: ProtocolIconRegistry): Icon {
        val icon = TextIcon(
            model.text,
            model.foreground?.toColor(),
            model.background?.toColor(),
            model.borderColor?.toColor(),
            0,
            model.withBorders
        )

        icon.round = model.round
        // The rectangle's four fields carry inset values: createModel fills them from left, top,
        // right and bottom, and here they are passed back as y, x, height, width.
        icon.setInsets(model.insets.y, model.insets.x, model.insets.height, model.insets.width)

        val fontStyle = model.fontStyle
        // A zero size, as createModel writes when the icon has no font, keeps the default label
        // font.
        if (model.fontSize > 0 && fontStyle != null) {
            icon.font = JBFont.label().deriveFont(fontStyle.toStyle(), model.fontSize)
        }

        return icon
    }

    override fun createModel(icon: TextIcon, registry: ProtocolIconRegistry): IconModel? {
        return TextBadgeIconModel(
            icon.text,
            icon.font?.size?.toFloat() ?: 0f,
            icon.font?.style?.toFontStyle(),
            icon.round,
            icon.withBorders,
            icon.foreground?.toModel(),
            icon.background?.toModel(),
            icon.borderColor?.toModel(),
            RectangleModel(icon.insets.left, icon.insets.top, icon.insets.right, icon.insets.bottom)
        )
    }
}
