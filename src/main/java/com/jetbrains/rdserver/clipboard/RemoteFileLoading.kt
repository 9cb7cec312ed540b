package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RemoteFileAddress

/** The address of the file at this absolute path on a client's machine. */
fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(this)

/**
 * Pastes files of [remoteSession]'s machine into [targetDirectory] of [project]: allowed only while the host's
 * policy on copying files off a guest's machine permits it ([isRemoteFileCopyingAllowed]); then the copy dialog asks
 * where to, and the files are loaded from the guest.
 */
suspend fun showStandardCopyDialogAndStartLoadingRemoteFiles(remoteFiles: List<RemoteFileAddress>,
                                                            targetDirectory: VirtualFile,
                                                            project: Project,
                                                            remoteSession: ClientAppSession) {
  if (remoteFiles.isEmpty()) return
  if (!isRemoteFileCopyingAllowed()) return
  // The copy dialog and the transfer of file contents from the guest are not part of this commit.
  throw UnsupportedOperationException("loading ${remoteFiles.size} files of ${remoteSession.clientId} into ${targetDirectory.path} of ${project.name}")
}
