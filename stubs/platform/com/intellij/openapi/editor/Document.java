// Stand-in for the IDE platform.
package com.intellij.openapi.editor;

public interface Document {
  default long getModificationStamp() {
    return 0;
  }
}
