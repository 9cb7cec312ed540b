// Stand-in for the IDE platform: the node of a file chooser tree for one file.
package com.intellij.openapi.fileChooser.ex;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.fileChooser.FileElement;

import java.util.Objects;

public class FileNodeDescriptor extends NodeDescriptor<FileElement> {
  private final FileElement myElement;

  public FileNodeDescriptor(FileElement element) {
    myElement = element;
  }

  @Override
  public FileElement getElement() {
    return myElement;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FileNodeDescriptor && Objects.equals(myElement, ((FileNodeDescriptor)o).myElement);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myElement);
  }

  @Override
  public String toString() {
    return myElement.getName();
  }
}
