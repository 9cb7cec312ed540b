// Stand-in for the IDE platform: the open editors (none unless an editor factory service is registered).
package com.intellij.openapi.editor;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;

public abstract class EditorFactory {
  private static final EditorFactory NONE = new EditorFactory() {
    @Override
    public Editor[] getAllEditors() {
      return new Editor[0];
    }
  };

  public static EditorFactory getInstance() {
    Application application = ApplicationManager.getApplication();
    EditorFactory factory = application == null ? null : application.getService(EditorFactory.class);
    return factory != null ? factory : NONE;
  }

  public abstract Editor[] getAllEditors();

  /** Frees an editor this factory made; the stand-in makes none, so there is nothing to free. */
  public void releaseEditor(Editor editor) {
  }
}
