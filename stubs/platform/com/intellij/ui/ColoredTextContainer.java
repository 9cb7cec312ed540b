// Stand-in for the IDE platform: something that shows text fragments with attributes, and an icon.
package com.intellij.ui;

import javax.swing.Icon;

public interface ColoredTextContainer {
  void append(String fragment, SimpleTextAttributes attributes);

  default void append(String fragment, SimpleTextAttributes attributes, Object tag) {
    append(fragment, attributes);
  }

  void setIcon(Icon icon);

  void setToolTipText(String text);
}
