// Stand-in for the IDE platform: more data keys of the platform.
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends CommonDataKeys {
  public static final DataKey<Boolean> EDITOR_CLICK_OVER_TEXT = DataKey.create("EditorClickOverText");
}
