// Stand-in for the IDE platform: data keys of the language support.
package com.intellij.openapi.actionSystem;

public class LangDataKeys extends PlatformDataKeys {
  /** True where "new" actions (new file, new class...) are not to be offered. */
  public static final DataKey<Boolean> NO_NEW_ACTION = DataKey.create("IDEView.NO_NEW_ACTION");
}
