/*
 * Maps `IndicatorIcon` to `IndicatorIconModel` and back, one field at a time. The optional base
 * icon is converted recursively through the registry, the empty-icon width and height are copied
 * unchanged, and the color is converted between its UI and model forms.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.execution.runners.IndicatorIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.IndicatorIconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class IndicatorIconConverter : ProtocolIconConverter<IndicatorIcon, IndicatorIconModel> {
  override fun createIcon(model: IndicatorIconModel, registry: ProtocolIconRegistry): Icon {
      // A null base stays null, giving an indicator with no underlying icon.
      val base = model.base?.let { registry.createIcon(it) }
      return IndicatorIcon(base, model.emptyIconWidth, model.emptyIconHeight, model.color.toColor())
    }

    override fun createModel(icon: IndicatorIcon, registry: ProtocolIconRegistry): IconModel {
      val base = icon.base?.let { registry.createModel(it) }
      return IndicatorIconModel(base, icon.emptyIconWidth, icon.emptyIconHeight, icon.color.toModel())
    }
}
