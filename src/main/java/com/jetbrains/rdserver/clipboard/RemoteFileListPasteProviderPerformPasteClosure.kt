/*
 * Holds a paste of remote files as a suspend function taking a coroutine scope; invoking it passes
 * the stored files, target directory, project and session to the standard copy dialog routine.
 */
package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RemoteFileAddress

import kotlinx.coroutines.CoroutineScope

/**
 * The constructor values are private and never reassigned, so every invocation repeats the same
 * paste.
 */
internal class RemoteFileListPasteProviderPerformPasteClosure(
  private val remoteFiles: List<RemoteFileAddress>,
  private val targetDirectory: VirtualFile,
  private val project: Project,
  private val remoteSession: ClientAppSession
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    showStandardCopyDialogAndStartLoadingRemoteFiles(remoteFiles, targetDirectory, project, remoteSession)
  }
}
