package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/** What a transfer offers its operations: options, counters, console output and overwrite decisions. */
public interface ExecutionContext extends ExecutionContextBase {
  PublishConfig getConfig();

  /** Counts one processed item under a message key. */
  void incCounter(String name);

  void incBytesTransmitted(long byteNumber);

  void console(String text, ConsoleViewContentType type);

  boolean isMultipleOperations();

  void showBalloon(String message, MessageType type);

  /** Whether an existing target may be overwritten by source. */
  boolean promptForOverwrite(@Nullable FileObject source, @NotNull FileObject target) throws IOException;

  /** True when files are written to the server, false when they are written locally. */
  boolean isServerSideModification();

  boolean isTolerateSetPermissionsErrors();

  @Nullable
  Project getProject();

  boolean isCancellable();

  void setCurrentFileFraction(double fraction);

  void setIgnoreOverwritingStrategy(@NotNull IgnoreOverwritingStrategy strategy);

  DeploymentRevisionTracker getRevisionTracker();

  /** Records the folder holding location as changed. */
  default void addAffectedParentRoot(FileName location, boolean remote) {
    FileName parent = location.getParent();
    addAffectedRoot(parent != null ? parent : location, remote);
  }
}
