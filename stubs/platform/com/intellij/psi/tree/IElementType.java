// Stand-in for the IDE platform: the type of a syntax tree node.
package com.intellij.psi.tree;

public class IElementType {
  private final String myDebugName;

  public IElementType(String debugName, com.intellij.lang.Language language) {
    myDebugName = debugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
