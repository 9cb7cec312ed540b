/*
 * A suspending function object that opens a file's editors for the guest. When invoked, it hands
 * the captured file, open options, project, providers and shared editor manager to the manager's
 * doOpenInEdt inside blockingContext, and returns the FileEditorComposite that call builds.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.progress.blockingContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerOpenFileAsyncClosure3(
  private val manager: GuestFileEditorManager,
  private val file: VirtualFile,
  private val options: FileEditorOpenOptions,
  private val project: Project,
  private val providers: List<FileEditorProvider>,
  private val sharedFileEditorManager: FileEditorManagerEx,
) : suspend (CoroutineScope) -> FileEditorComposite {
  override suspend fun invoke(scope: CoroutineScope): FileEditorComposite {
    // The editor is opened in a blocking context so that the EDT work can run from the coroutine
    return blockingContext {
      // Whatever doOpenInEdt returns or throws becomes the result of invoke unchanged.
      manager.doOpenInEdt(file, options, project, providers, sharedFileEditorManager)
    }
  }
}
