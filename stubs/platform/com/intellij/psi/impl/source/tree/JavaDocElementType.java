// Stand-in for the IDE platform: the node types of Java doc comments.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

public interface JavaDocElementType {
  IElementType DOC_COMMENT = new IElementType("DOC_COMMENT", null);
}
