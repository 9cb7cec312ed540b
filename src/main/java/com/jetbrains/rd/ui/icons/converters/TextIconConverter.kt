/*
 * Converts text icons both ways, using only the text and font size.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.icons.TextIcon
import com.intellij.util.IconUtil
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.TextIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon
import javax.swing.JLabel

class TextIconConverter : ProtocolIconConverter<TextIcon, TextIconModel> {
    override fun createIcon(model: TextIconModel, registry: ProtocolIconRegistry): Icon {
        // A new JLabel is passed as the component for the text icon, since the model carries no
        // component.
        return IconUtil.textToIcon(model.text, JLabel(), model.fontSize)
    }

    override fun createModel(icon: TextIcon, registry: ProtocolIconRegistry): IconModel? {
        return TextIconModel(icon.text, icon.fontSize)
    }
}
