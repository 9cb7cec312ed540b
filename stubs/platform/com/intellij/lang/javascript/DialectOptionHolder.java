// Stand-in for the IDE platform: which JavaScript dialect (language level) the lexer reads.
package com.intellij.lang.javascript;

public final class DialectOptionHolder {
  public static final DialectOptionHolder ECMA_6 = new DialectOptionHolder("ECMA_6");

  private final String myName;

  private DialectOptionHolder(String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
