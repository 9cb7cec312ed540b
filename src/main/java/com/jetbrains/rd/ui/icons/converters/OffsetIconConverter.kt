/*
 * Converts `OffsetIcon` by keeping its offset and converting the wrapped icon recursively through
 * the registry, in both directions.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.OffsetIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.OffsetIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class OffsetIconConverter : ProtocolIconConverter<OffsetIcon, OffsetIconModel> {
  override fun createIcon(model: OffsetIconModel, registry: ProtocolIconRegistry): Icon {
    return OffsetIcon(model.offset, registry.createIcon(model.icon))
  }

  override fun createModel(icon: OffsetIcon, registry: ProtocolIconRegistry): IconModel? {
    // If the inner icon has no model, the whole conversion yields null instead of an offset model
    // with no icon.
    return registry.createModel(icon.icon)?.let { OffsetIconModel(icon.offset, it) }
  }
}
