// Stand-in for the IDE platform.
package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;

/** The commit dialog, as the check-in handlers see it. */
public interface CheckinProjectPanel {
  Project getProject();
  Collection<Change> getSelectedChanges();
  Collection<VirtualFile> getVirtualFiles();
  String getCommitMessage();
}
