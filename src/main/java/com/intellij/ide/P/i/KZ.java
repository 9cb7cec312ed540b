/*
 * Holds a licence session together with the host plug-in and the request made for it. All three
 * are set once at construction and read through getters, and the key argument is not stored.
 */
package com.intellij.ide.P.i;

/** A host plug-in being licensed within a thin client session. */
public class KZ {
  private final Q session;
  private final com.intellij.ide.P.l.d plugin;
  private final com.intellij.ide.P.l.i request;

  public KZ(Q session, com.intellij.ide.P.l.d plugin, long key, com.intellij.ide.P.l.i request) {
    this.session = session;
    this.plugin = plugin;
    this.request = request;
  }

  public Q getSession() {
    return session;
  }

  public com.intellij.ide.P.l.d getPlugin() {
    return plugin;
  }

  public com.intellij.ide.P.l.i getRequest() {
    return request;
  }
}
