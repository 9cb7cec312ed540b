// Stand-in for the IDE platform: the node types of Groovy syntax trees.
package org.jetbrains.plugins.groovy.lang.psi;

import com.intellij.psi.tree.IElementType;

public interface GroovyElementTypes {
  /**
   * Each type here is a plain IElementType made without a language, which the platform records as
   * Language.ANY, while the Groovy plugin's own element types belong to the Groovy language.
   */
  IElementType IDENTIFIER = new IElementType("IDENTIFIER", null);
  IElementType NL = new IElementType("NL", null);
  IElementType SL_COMMENT = new IElementType("SL_COMMENT", null);
  IElementType ML_COMMENT = new IElementType("ML_COMMENT", null);
  IElementType SH_COMMENT = new IElementType("SH_COMMENT", null);
  IElementType T_LBRACE = new IElementType("T_LBRACE", null);
  IElementType T_RBRACE = new IElementType("T_RBRACE", null);
  IElementType T_LBRACK = new IElementType("T_LBRACK", null);
  IElementType T_RBRACK = new IElementType("T_RBRACK", null);
  IElementType T_SEMI = new IElementType("T_SEMI", null);
  IElementType T_DOT = new IElementType(".", null);
  IElementType T_PLUS = new IElementType("T_PLUS", null);
  IElementType T_COMMA = new IElementType("T_COMMA", null);
  IElementType T_ASSIGN = new IElementType("T_ASSIGN", null);
  IElementType T_LPAREN = new IElementType("T_LPAREN", null);
  IElementType T_RPAREN = new IElementType("T_RPAREN", null);
  IElementType LITERAL = new IElementType("LITERAL", null);
  IElementType FIELD = new IElementType("FIELD", null);
  IElementType METHOD = new IElementType("METHOD", null);
  IElementType CLASS_TYPE_DEFINITION = new IElementType("CLASS_TYPE_DEFINITION", null);
  IElementType CLASS_TYPE_ELEMENT = new IElementType("CLASS_TYPE_ELEMENT", null);
  IElementType REFERENCE_EXPRESSION = new IElementType("REFERENCE_EXPRESSION", null);
  IElementType OPEN_BLOCK = new IElementType("OPEN_BLOCK", null);
  IElementType CASE_SECTION = new IElementType("CASE_SECTION", null);
  IElementType CASE_LABEL = new IElementType("CASE_LABEL", null);
  IElementType BLOCK_STATEMENT = new IElementType("BLOCK_STATEMENT", null);
  IElementType PARAMETER_LIST = new IElementType("PARAMETER_LIST", null);
  IElementType TRADITIONAL_FOR_CLAUSE = new IElementType("TRADITIONAL_FOR_CLAUSE", null);
  IElementType CLASS_BODY = new IElementType("CLASS_BODY", null);
  IElementType CLASS_INITIALIZER = new IElementType("CLASS_INITIALIZER", null);
}
