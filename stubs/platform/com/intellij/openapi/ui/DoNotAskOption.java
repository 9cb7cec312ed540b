// Stand-in for the IDE platform: the "do not ask again" choice a message dialog may offer.
package com.intellij.openapi.ui;

public interface DoNotAskOption {
  boolean isToBeShown();
}
