// Stand-in for the IDE platform: how an item is shown (its text).
package com.intellij.navigation;

public interface ItemPresentation {
  String getPresentableText();
}
