// Stand-in for the IDE platform: the core data keys of the platform (the same keys as PlatformDataKeys).
package com.intellij.openapi.actionSystem;

public class PlatformCoreDataKeys extends CommonDataKeys {
  public static final DataKey<com.intellij.openapi.module.Module> MODULE = DataKey.create("module");
  public static final DataKey<java.awt.Component> CONTEXT_COMPONENT = PlatformDataKeys.CONTEXT_COMPONENT;
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
}
