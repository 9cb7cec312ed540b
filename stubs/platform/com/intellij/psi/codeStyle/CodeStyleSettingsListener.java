// Stand-in for the IDE platform: a listener told when code style settings change.
package com.intellij.psi.codeStyle;

public interface CodeStyleSettingsListener {
  void codeStyleSettingsChanged(CodeStyleSettingsChangeEvent event);
}
