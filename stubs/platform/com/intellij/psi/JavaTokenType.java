// Stand-in for the IDE platform: the token types of Java.
package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

public interface JavaTokenType {
  IElementType WHITE_SPACE = TokenType.WHITE_SPACE;
  /**
   * These tokens have no language here; on the platform the Java tokens belong to the Java
   * language.
   */
  IElementType OROR = new IElementType("OROR", null);
  IElementType ANDAND = new IElementType("ANDAND", null);
  IElementType PLUS = new IElementType("PLUS", null);
  IElementType ASTERISK = new IElementType("ASTERISK", null);
  IElementType END_OF_LINE_COMMENT = new IElementType("END_OF_LINE_COMMENT", null);
  IElementType C_STYLE_COMMENT = new IElementType("C_STYLE_COMMENT", null);
  IElementType SEMICOLON = new IElementType("SEMICOLON", null);
  IElementType LBRACE = new IElementType("LBRACE", null);
  IElementType RBRACE = new IElementType("RBRACE", null);
  IElementType LPARENTH = new IElementType("LPARENTH", null);
  IElementType RPARENTH = new IElementType("RPARENTH", null);
  IElementType DOT = new IElementType("DOT", null);
  IElementType COMMA = new IElementType("COMMA", null);
  IElementType LBRACKET = new IElementType("LBRACKET", null);
  IElementType RBRACKET = new IElementType("RBRACKET", null);
  IElementType EQ = new IElementType("EQ", null);
}
