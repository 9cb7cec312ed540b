package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.project.Project;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.ui.DeploymentNotifier;
import com.jetbrains.plugins.webDeployment.ui.WebServerToolWindowFactory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A task started from the server browser that changes the server's files (creates, deletes,
 * changes permissions), in the background, with notifications at the browser.
 */
public abstract class ServerBrowserTask extends TransferTask.ListBased {
  protected ServerBrowserTask(@Nullable Project project, @NotNull ConnectionOwner owner, PublishConfig publishConfig, Deployable server,
                              String title, @NotNull DeploymentRevisionTracker revisionTracker, boolean cancellable) {
    super(project, owner, true, publishConfig, server, title, false, true, cancellable, revisionTracker);
  }

  @Override
  protected DeploymentNotifier.ToolWindowIdProvider getBalloonAnchor() {
    return WebServerToolWindowFactory.SERVER_BROWSER_TOOLWINDOW_ID_PROVIDER;
  }
}
