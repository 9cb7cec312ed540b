// Stand-in for the IDE platform: the JavaScript lexer: identifiers, numbers, strings, white space and punctuation.
package com.intellij.lang.javascript;

import com.intellij.lexer.Lexer;
import com.intellij.psi.tree.IElementType;

/**
 * Splits text into whitespace, identifier, number, string and single-character punctuation tokens;
 * unlike the platform lexer it ignores the dialect and initial state and knows no keywords,
 * comments or operators.
 */
public class JSFlexAdapter extends Lexer {
  private CharSequence myBuffer = "";
  private int myEnd;
  private int myTokenStart;
  private int myTokenEnd;
  private IElementType myTokenType;

  public JSFlexAdapter(DialectOptionHolder dialect) {
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    myTokenEnd = startOffset;
    advance();
  }

  @Override
  public void advance() {
    myTokenStart = myTokenEnd;
    if (myTokenStart >= myEnd) {
      myTokenType = null;
      return;
    }
    char c = myBuffer.charAt(myTokenStart);
    int i = myTokenStart + 1;
    if (Character.isWhitespace(c)) {
      while (i < myEnd && Character.isWhitespace(myBuffer.charAt(i))) i++;
      myTokenType = JSTokenTypes.WHITE_SPACE;
    }
    else if (Character.isJavaIdentifierStart(c)) {
      while (i < myEnd && Character.isJavaIdentifierPart(myBuffer.charAt(i))) i++;
      myTokenType = JSTokenTypes.IDENTIFIER;
    }
    else if (Character.isDigit(c)) {
      while (i < myEnd && (Character.isLetterOrDigit(myBuffer.charAt(i)) || myBuffer.charAt(i) == '.')) i++;
      myTokenType = JSTokenTypes.NUMERIC_LITERAL;
    }
    else if (c == '"' || c == '\'' || c == '`') {
      while (i < myEnd && myBuffer.charAt(i) != c) i += myBuffer.charAt(i) == '\\' ? 2 : 1;
      i = Math.min(i + 1, myEnd);
      myTokenType = JSTokenTypes.STRING_LITERAL;
    }
    else {
      myTokenType = JSTokenTypes.PUNCTUATION;
    }
    myTokenEnd = i;
  }

  @Override
  public IElementType getTokenType() {
    return myTokenType;
  }

  @Override
  public int getTokenStart() {
    return myTokenStart;
  }

  @Override
  public int getTokenEnd() {
    return myTokenEnd;
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBuffer;
  }
}
