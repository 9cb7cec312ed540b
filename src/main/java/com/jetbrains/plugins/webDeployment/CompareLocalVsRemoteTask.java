/*
 * Runs as a deployment task that compares a local file byte for byte with its remote counterpart.
 * For each root it writes one result line to the console and shows the same text as a balloon. The
 * base class supplies the connection and the execution context, and this class only performs the
 * check for each root.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.DiffRoot;
import com.jetbrains.plugins.webDeployment.ui.LocalMappingDiffRoot;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Compares one local file with its server version and reports whether they differ. */
public abstract class CompareLocalVsRemoteTask extends LocalVsRemoteTaskBase<LocalMappingDiffRoot> {
  protected CompareLocalVsRemoteTask(@NotNull Project project, @NotNull String title, @NotNull Deployable server,
                                     String toolWindowId, @NotNull LocalMappingDiffRoot root) {
    // The task always works on exactly one root.
    super(project, title, server, toolWindowId, Collections.singletonList(root));
  }

  @Override
  protected boolean execute(List<DiffRoot> roots, ExecutionContextBase context, RemoteConnection connection) {
    for (DiffRoot root : roots) {
      VirtualFile local = root.getLocal();
      FileObject remote = root.getRemote();
      String message;
      try {
        // Each of three cases gives the one-side-missing message: no local file, no remote object,
        // or a remote file that does not exist. The path is empty when the local side is absent.
        if (local == null || remote == null || !remote.exists()) {
          message = WDBundle.message("compare.one.side.missing", local == null ? "" : local.getPath());
        }
        else {
          // Both contents are read whole into memory and compared with Arrays.equals.
          boolean same = Arrays.equals(local.contentsToByteArray(), FileTransferUtil.getContent(remote, context.getProgressIndicator()));
          message = WDBundle.message(same ? "compare.identical" : "compare.different", local.getPath());
        }
      }
      catch (IOException e) {
        // Plain I/O errors are wrapped as FileSystemException, so PublishUtils formats every
        // failure the same way.
        message = WDBundle.message("operation.failed", getTitle(), PublishUtils.getMessage(e instanceof FileSystemException ? e : new FileSystemException(e), true));
      }
      print(message, ConsoleViewContentType.SYSTEM_OUTPUT);
      showBalloon(MessageType.INFO, message, true);
    }
    // Always reports success, because a difference or an error is a result shown to the user
    // rather than a task failure.
    return true;
  }
}
