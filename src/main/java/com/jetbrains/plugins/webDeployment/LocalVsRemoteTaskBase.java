/*
 * Runs once the connection is up: every local root is completed with its server side through
 * getFullData, in list order, and the completed list goes to execute. The first root that cannot
 * be completed prints an error and ends the task before execute runs.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.DiffRoot;
import com.jetbrains.plugins.webDeployment.ui.LocalMappingDiffRoot;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that pairs local items with their server counterparts (resolving the server side once
 * connected) and then works on the pairs, e.g. comparing or synchronising them.
 */
public abstract class LocalVsRemoteTaskBase<T extends LocalMappingDiffRoot> extends RemoteHostTask {
  protected final String myToolWindowId;
  private final List<T> myRoots;

  protected LocalVsRemoteTaskBase(@NotNull Project project, @NotNull String title, @NotNull Deployable server,
                                  String toolWindowId, @NotNull List<T> roots) {
    // Uses the project's connection owner, deployment options and revision tracker, is always
    // cancellable and runs in custom deployment mode.
    super(project, ConnectionOwnerFactory.createConnectionOwner(project), server, PublishConfig.getInstance(project), title, true,
          ProjectDeploymentRevisionTracker.getInstance(project), DeploymentMode.CUSTOM);
    myToolWindowId = toolWindowId;
    myRoots = roots;
  }

  /** The pair with its server side, found through the context. */
  protected abstract DiffRoot getFullData(ExecutionContextBase context, T root) throws FileSystemException;

  protected abstract boolean execute(List<DiffRoot> roots, ExecutionContextBase context, RemoteConnection connection);

  @Override
  protected boolean executeOperations(ExecutionContextBase context, RemoteConnection connection) {
    List<DiffRoot> full = new ArrayList<>(myRoots.size());
    for (T root : myRoots) {
      // Cancelling between roots ends the loop through the exception that checkCanceled throws.
      context.getProgressIndicator().checkCanceled();
      try {
        full.add(getFullData(context, root));
      }
      catch (FileSystemException e) {
        print(WDBundle.message("operation.failed", getTitle(), PublishUtils.getMessage(e, true)),
              com.intellij.execution.ui.ConsoleViewContentType.ERROR_OUTPUT);
        // Returns false without calling execute, so no pair is worked on when any single one could
        // not be completed.
        return false;
      }
    }
    return execute(full, context, connection);
  }
}
