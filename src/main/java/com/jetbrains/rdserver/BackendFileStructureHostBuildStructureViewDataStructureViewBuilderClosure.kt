package com.jetbrains.rdserver

import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.openapi.vfs.VirtualFile

/**
 * Looks up the structure view builder for [file]; null when the file is no longer valid.
 */
internal class BackendFileStructureHostBuildStructureViewDataStructureViewBuilderClosure(
  private val file: VirtualFile,
  private val host: BackendFileStructureHost,
) : () -> StructureViewBuilder? {

  override fun invoke(): StructureViewBuilder? {
    if (!file.isValid) return null
    return StructureViewBuilder.getProvider().getStructureViewBuilder(file.fileType, file, host.session.project)
  }
}
