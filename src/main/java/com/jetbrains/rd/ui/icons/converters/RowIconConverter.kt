/*
 * Converts row icons both ways: each sub-node becomes a child icon through the registry and the
 * children form one RowIcon, while the reverse maps every child back to a model.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.icons.RowIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RowIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class RowIconConverter : ProtocolIconConverter<RowIcon, RowIconModel> {
    override fun createIcon(model: RowIconModel, registry: ProtocolIconRegistry): Icon {
        val children = model.subNodes.map { registry.createIcon(it) }.toTypedArray()
        return com.intellij.ui.RowIcon(*children as Array<out Icon>)
    }

    override fun createModel(icon: RowIcon, registry: ProtocolIconRegistry): IconModel {
        // mapNotNull drops children the registry cannot model, so the list may be shorter than the
        // row.
        val list = icon.allIcons.mapNotNull { registry.createModel(it!!) }
        return RowIconModel(list)
    }
}
