// Stand-in for the IDE platform: a divider shown above a value of a list popup, with an optional caption.
package com.intellij.openapi.ui.popup;

public class ListSeparator {
  private final String myText;

  public ListSeparator() {
    this("");
  }

  public ListSeparator(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }
}
