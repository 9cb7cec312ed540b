/*
 * Maps the default animated progress icon to a data-free model and back. Because the model carries
 * nothing, every `AnimatedIcon.Default` turns into the shared `AnimatedIcon.Default.INSTANCE` on
 * the receiving side.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.AnimatedIcon
import com.jetbrains.rd.ide.model.AnimatedProgressIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class ProgressIconConverter : ProtocolIconConverter<AnimatedIcon.Default, AnimatedProgressIconModel> {
  override fun createIcon(model: AnimatedProgressIconModel, registry: ProtocolIconRegistry): Icon {
    return AnimatedIcon.Default.INSTANCE
  }

  override fun createModel(icon: AnimatedIcon.Default, registry: ProtocolIconRegistry): IconModel {
    return AnimatedProgressIconModel()
  }
}
