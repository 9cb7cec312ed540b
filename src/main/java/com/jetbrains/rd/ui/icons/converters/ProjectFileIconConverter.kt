/*
 * Converts project file icons to a model that holds the icon size and, when available, the raw
 * image bytes plus an svg flag. On the way back, the bytes are turned into an icon through
 * `RecentProjectIconHelper`, with the result cached by data identity. Whenever no data is
 * available, only the size survives and an empty icon of that size is produced.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ide.ImageIconData
import com.intellij.ide.ProjectFileIcon
import com.intellij.ide.RecentProjectIconHelper
import com.intellij.ide.isSvg
import com.intellij.util.ui.EmptyIcon
import com.jetbrains.rd.ide.model.IconDataModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.ProjectFileIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.io.IOException
import javax.swing.Icon

class ProjectFileIconConverter : ProtocolIconConverter<ProjectFileIcon, ProjectFileIconModel> {
  override fun createIcon(model: ProjectFileIconModel, registry: ProtocolIconRegistry): Icon {
    val data = model.data
    if (data == null)
      // A model without data yields an empty icon of the model's size.
      return EmptyIcon.create(model.size)

    return registry.cacheIcon(data.identity) {
      RecentProjectIconHelper.createIcon(data.data, data.isSvg, model.size)
    }
  }

  override fun createModel(icon: ProjectFileIcon, registry: ProtocolIconRegistry): IconModel? {
    // Icon data that is not `ImageIconData` carries no bytes, so only its size is sent.
    val data = icon.iconData as? ImageIconData ?: return ProjectFileIconModel(icon.iconData.iconSize, null)

    return registry.cacheModel(icon) { identity ->
      val iconRawData = try {
        data.data
      } catch (e: IOException) {
        return@cacheModel ProjectFileIconModel(icon.iconData.iconSize, null)
      }
      ProjectFileIconModel(data.iconSize, IconDataModel(identity, data.isSvg, iconRawData))
    }
  }
}
