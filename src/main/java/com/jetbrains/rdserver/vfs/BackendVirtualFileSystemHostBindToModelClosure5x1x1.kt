package com.jetbrains.rdserver.vfs

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdFileIconParams
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RowIconModel
import com.jetbrains.rd.ui.icons.toModel

// Computes, under read access, the icon of the file the client asked for; an empty row when the file or its icon is unknown.
internal class BackendVirtualFileSystemHostBindToModelClosure5x1x1(private val host: BackendVirtualFileSystemHost,
                                                                     private val param: RdFileIconParams,
                                                                     @Suppress("unused") private val project: Project?) : () -> IconModel {
    override fun invoke(): IconModel {
        val file = param.fileId.fromModel(host.session)?.takeIf { it.isValid }
        return file?.fileType?.icon?.toModel() ?: RowIconModel(emptyList())
    }
}
