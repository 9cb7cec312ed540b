// Stand-in for the IDE platform.
package com.intellij.openapi.ide;

import java.awt.Color;

/** The clipboard of the IDE; elements cut in a tree stay shown in this colour until pasted. */
public abstract class CopyPasteManager {
  public static final Color CUT_COLOR = new Color(160, 160, 160);
  private static final CopyPasteManager INSTANCE = new CopyPasteManager() { };

  public static CopyPasteManager getInstance() { return INSTANCE; }

  public boolean isCutElement(Object element) { return false; }

  /** Told when the clipboard's content changes. */
  public interface ContentChangedListener extends java.util.EventListener {
    void contentChanged(java.awt.datatransfer.Transferable oldTransferable, java.awt.datatransfer.Transferable newTransferable);
  }

  private final java.util.List<ContentChangedListener> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Listens until parentDisposable is disposed. */
  public void addContentChangedListener(ContentChangedListener listener, com.intellij.openapi.Disposable parentDisposable) {
    myListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }
}
