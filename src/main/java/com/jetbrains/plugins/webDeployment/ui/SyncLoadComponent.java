package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import org.jetbrains.annotations.NotNull;

import java.util.Collections;

/**
 * Runs the copies and deletions the user starts in a local-vs-server sync window, one transfer task
 * per operation, with the sync's project, settings and server.
 */
public class SyncLoadComponent {
  @NotNull private final Project myProject;
  @NotNull private final PublishConfig myConfig;
  @NotNull private final Deployable myServer;

  public SyncLoadComponent(@NotNull Project project, @NotNull PublishConfig config, @NotNull Deployable server) {
    myProject = project;
    myConfig = config;
    myServer = server;
  }

  /**
   * Queues the operation as a transfer task. serverSideModification is true when it changes the
   * server (upload, server delete) and false when it changes local files (download).
   */
  public void offerTransferOperation(@NotNull TransferOperation operation, boolean serverSideModification) {
    TransferTask task = new TransferTask.ListBased(myProject, serverSideModification, myConfig, myServer,
                                                   WDBundle.message("sync.with.server.0.version", myServer.getName()), true, true, true,
                                                   ProjectDeploymentRevisionTracker.getInstance(myProject)) {
      @Override
      protected ResultWithErrors buildOperationsList(ExecutionContext context) {
        return new ResultWithErrors(Collections.singletonList(operation), new DeploymentPathUtils.ErrorsAndExclusions());
      }
    };
    ProgressManager.getInstance().run(task);
  }

  /** Writes to the server's transfer console that an item was left out, and why. */
  public void reportSkipping(@NotNull String message) {
    FileTransferToolWindow.printWithTimestamp(myProject, myServer, message, ConsoleViewContentType.ERROR_OUTPUT, myConfig.getTraceLevel());
  }
}
