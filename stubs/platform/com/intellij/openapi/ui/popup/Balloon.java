// Stand-in for the IDE platform: a balloon popup and the side of its anchor it shows on.
package com.intellij.openapi.ui.popup;

public interface Balloon {
  enum Position { below, above, atLeft, atRight }
}
