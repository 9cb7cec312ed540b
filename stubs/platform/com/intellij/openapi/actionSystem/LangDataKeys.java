// Stand-in for the IDE platform: data keys of the language support.
package com.intellij.openapi.actionSystem;

public class LangDataKeys extends PlatformDataKeys {
  public static final DataKey<com.intellij.ide.IdeView> IDE_VIEW = DataKey.create("ideView");
  public static final DataKey<com.intellij.psi.PsiElement[]> PSI_ELEMENT_ARRAY = DataKey.create("psiElementArray");
  /** The element (a directory) pasted into. */
  public static final DataKey<com.intellij.psi.PsiElement> PASTE_TARGET_PSI_ELEMENT = DataKey.create("pasteTargetPsiElement");
  /** The module the selection stands for (a module node), not the module of a selected file. */
  public static final DataKey<com.intellij.openapi.module.Module> MODULE_CONTEXT = DataKey.create("moduleContext");
  public static final DataKey<com.intellij.openapi.module.Module[]> MODULE_CONTEXT_ARRAY = DataKey.create("moduleContextArray");
  /** True where "new" actions (new file, new class...) are not to be offered. */
  public static final DataKey<Boolean> NO_NEW_ACTION = DataKey.create("IDEView.NO_NEW_ACTION");
}
