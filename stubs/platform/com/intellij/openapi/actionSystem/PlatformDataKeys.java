// Stand-in for the IDE platform: more data keys of the platform.
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends CommonDataKeys {
  /** A provider of the values that take long to compute, asked off the event thread. */
  public static final DataKey<DataProvider> BGT_DATA_PROVIDER = DataKey.create("bgtDataProvider");
  public static final DataKey<com.intellij.ide.CopyProvider> COPY_PROVIDER = DataKey.create("copyProvider");
  public static final DataKey<com.intellij.ide.CutProvider> CUT_PROVIDER = DataKey.create("cutProvider");
  public static final DataKey<com.intellij.ide.PasteProvider> PASTE_PROVIDER = DataKey.create("pasteProvider");
  public static final DataKey<com.intellij.ide.DeleteProvider> DELETE_ELEMENT_PROVIDER = DataKey.create("deleteElementProvider");
  public static final DataKey<Boolean> EDITOR_CLICK_OVER_TEXT = DataKey.create("EditorClickOverText");
  public static final DataKey<java.awt.Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
  public static final DataKey<String> HELP_ID = DataKey.create("helpId");
  public static final DataKey<Boolean> IS_MODAL_CONTEXT = DataKey.create("isModalContext");
  public static final DataKey<com.intellij.openapi.wm.StatusBar> STATUS_BAR = DataKey.create("STATUS_BAR");
  public static final DataKey<com.intellij.ide.TreeExpander> TREE_EXPANDER = DataKey.create("treeExpander");
}
