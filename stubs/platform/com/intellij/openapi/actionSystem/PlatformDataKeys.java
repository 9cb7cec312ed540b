// Stand-in for the IDE platform: more data keys of the platform.
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends CommonDataKeys {
  public static final DataKey<Boolean> EDITOR_CLICK_OVER_TEXT = DataKey.create("EditorClickOverText");
  public static final DataKey<java.awt.Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
  public static final DataKey<String> HELP_ID = DataKey.create("helpId");
  public static final DataKey<Boolean> IS_MODAL_CONTEXT = DataKey.create("isModalContext");
  public static final DataKey<com.intellij.openapi.wm.StatusBar> STATUS_BAR = DataKey.create("STATUS_BAR");
  public static final DataKey<com.intellij.ide.TreeExpander> TREE_EXPANDER = DataKey.create("treeExpander");
}
