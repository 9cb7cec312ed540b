// Stand-in for the IDE platform: the node types of Java syntax trees.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

/**
 * Java syntax node types as constants, compared by identity; none carries a language.
 */
public interface JavaElementType {
  IElementType EXPRESSION_LIST = new IElementType("EXPRESSION_LIST", null);
  IElementType BLOCK_STATEMENT = new IElementType("BLOCK_STATEMENT", null);
  IElementType PARAMETER_LIST = new IElementType("PARAMETER_LIST", null);
  IElementType SWITCH_LABEL_STATEMENT = new IElementType("SWITCH_LABEL_STATEMENT", null);
  IElementType CODE_BLOCK = new IElementType("CODE_BLOCK", null);
  IElementType TYPE_PARAMETER_LIST = new IElementType("TYPE_PARAMETER_LIST", null);
  IElementType JAVA_CODE_REFERENCE = new IElementType("JAVA_CODE_REFERENCE", null);
  IElementType REFERENCE_EXPRESSION = new IElementType("REFERENCE_EXPRESSION", null);
  IElementType THIS_EXPRESSION = new IElementType("THIS_EXPRESSION", null);
  IElementType SUPER_EXPRESSION = new IElementType("SUPER_EXPRESSION", null);
}
