package com.intellij.ide.consent;

import com.intellij.ide.licensing.Listener;

/** A property of the licence side shown to the user; it tells its listener when it changes. */
public abstract class RemoteBackend {
  protected final ClientSessionImpl backend;

  protected RemoteBackend(ClientSessionImpl backend) {
    this.backend = backend;
  }

  protected abstract void setPresentation(long key, Listener listener);

  public abstract boolean isSelectable(long key);

  public abstract void refresh(long key);

  abstract void notifyListeners(long key);
}
