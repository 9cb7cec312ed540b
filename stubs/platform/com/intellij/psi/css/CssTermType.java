// Stand-in for the IDE platform: the kind of a term (length, number, identifier ...).
package com.intellij.psi.css;

public final class CssTermType {
  private final String myName;

  public CssTermType(String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
