/*
 * Builds a plain-text report in which each section has a header line with a count, followed by
 * indented entries: the project's remote sessions, its open files with document size and unsaved
 * state, then every text editor.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project

/** Gathers what a report of trouble with remote editors needs: who is joined, which files are open, and their editors. */
class RemoteEditorsTroubleInfoCollector {
  companion object {
    fun collect(project: Project): String = buildString {
      appendLine("Project: ${project.name}")
      // Only remote sessions are listed, so the host's own local session is not counted.
      val sessions = ClientSessionsManager.getProjectSessions(project, ClientKind.REMOTE)
      appendLine("Remote clients: ${sessions.size}")
      for (session in sessions) {
        appendLine("  ${session.clientId} ${session.name}" + if (session.isController) " (controller)" else "")
      }
      val openFiles = FileEditorManager.getInstance(project).openFiles
      appendLine("Open files: ${openFiles.size}")
      for (file in openFiles) {
        // This is a cached lookup only: a file whose document is not loaded prints "no document"
        // instead of being loaded for the report.
        val document = FileDocumentManager.getInstance().getCachedDocument(file)
        val state = if (document == null) "no document" else "${document.textLength} chars, ${document.lineCount} lines"
        appendLine("  ${file.path}: $state" + if (FileDocumentManager.getInstance().isFileModified(file)) ", modified" else "")
      }
      // EditorFactory is application-wide, so this counts the editors of every open project, not
      // only this one.
      val editors = EditorFactory.getInstance().allEditors
      appendLine("Text editors: ${editors.size}")
      for (editor in editors) {
        val file = FileDocumentManager.getInstance().getFile(editor.document)
        appendLine("  ${file?.path ?: "<no file>"}: ${editor.document.textLength} chars" + if (editor.isDisposed) ", disposed" else "")
      }
    }
  }
}
