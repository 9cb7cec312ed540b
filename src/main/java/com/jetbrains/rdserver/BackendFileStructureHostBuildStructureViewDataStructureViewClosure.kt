/*
 * Wraps structure view creation in a suspending function value, so a caller can run it later for
 * the captured builder, selected editor and host session.
 */
package com.jetbrains.rdserver

import com.intellij.ide.structureView.StructureView
import com.intellij.ide.structureView.StructureViewBuilder
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the structure view for the editor of [selectedEditor].
 */
@Suppress("UnstableApiUsage")
internal class BackendFileStructureHostBuildStructureViewDataStructureViewClosure(
  private val structureViewBuilder: StructureViewBuilder,
  private val selectedEditor: SelectedEditor,
  private val host: BackendFileStructureHost,
) : suspend (CoroutineScope) -> StructureView {
  /**
   * Ignores nothing from the builder: it passes the selection's editor and the session's project
   * and returns the created view unchanged.
   */
  override suspend fun invoke(scope: CoroutineScope): StructureView =
    structureViewBuilder.createStructureView(selectedEditor.editor, host.session.project)
}
