// Stand-in for the IDE platform.
package com.intellij.openapi.fileTypes;

/** A kind of file that opens in an application of the system, not in an editor. */
public interface INativeFileType extends FileType {
  boolean openFileInAssociatedApplication(com.intellij.openapi.project.Project project, com.intellij.openapi.vfs.VirtualFile file);
}
