// Stand-in for the IDE platform: a virtual file that says its own file type instead of being matched by name.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;

public interface VirtualFileWithAssignedFileType {
  FileType getAssignedFileType();
}
