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

  private final java.util.List<com.intellij.openapi.editor.event.EditorFactoryListener> myListeners =
    new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Frees an editor: the stand-in makes none itself, so freeing one only tells the listeners. */
  public void releaseEditor(Editor editor) {
    com.intellij.openapi.editor.event.EditorFactoryEvent event = new com.intellij.openapi.editor.event.EditorFactoryEvent(this, editor);
    for (com.intellij.openapi.editor.event.EditorFactoryListener listener : myListeners) listener.editorReleased(event);
  }

  /** Tells [listener] of editors made and freed until [parentDisposable] is disposed. */
  public void addEditorFactoryListener(com.intellij.openapi.editor.event.EditorFactoryListener listener,
                                       com.intellij.openapi.Disposable parentDisposable) {
    myListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }
}
