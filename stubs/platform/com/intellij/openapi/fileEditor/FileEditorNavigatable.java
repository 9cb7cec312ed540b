// Stand-in for the IDE platform: a place in a file's editor to go to.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public interface FileEditorNavigatable extends Navigatable {
  VirtualFile getFile();
}
