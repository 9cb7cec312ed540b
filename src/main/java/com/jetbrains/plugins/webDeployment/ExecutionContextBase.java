package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.progress.ProgressIndicator;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

/** What a task against a server offers its operations: the server, progress and remote lookup. */
public interface ExecutionContextBase {
  /** Records a changed location, so that its view (local or of the server) is refreshed at the end. */
  void addAffectedRoot(FileName location, boolean remote);

  ProgressIndicator getProgressIndicator();

  FileObject findRemoteFile(WebServerConfig.RemotePath path, boolean refresh) throws FileSystemException;

  Deployable getServer();

  void scheduleForSelection(WebServerConfig.RemotePath path, Object forViewId);

  DeploymentMode getDeploymentMode();
}
