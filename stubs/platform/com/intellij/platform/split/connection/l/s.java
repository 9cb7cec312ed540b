// Stand-in for the IDE platform: the split-mode client's connection state: the host it connects to, whether the
// connection is traced, whether the link changed, and the scope connection jobs run in.
package com.intellij.platform.split.connection.l;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ComponentManagerEx;
import kotlinx.coroutines.CoroutineScope;

import java.net.URI;

public class s {
  private volatile URI target;
  private volatile boolean traced;
  private volatile boolean linkKept;

  /** The one instance (the companion's getter in the compiled form). */
  public static final class d {
    private static final s INSTANCE = new s();

    private d() {}

    public static s P() { return INSTANCE; }
  }

  /** Sets the host the client connects to. */
  public void P(URI uri) { target = uri; }

  /** The host the client connects to, or null. */
  public URI getTarget() { return target; }

  /** Marks whether the connection is traced with telemetry. */
  public void P(boolean value) { traced = value; }

  public boolean isTraced() { return traced; }

  /** Marks whether the current link stays the same (false when a new link arrives). */
  public void l(boolean value) { linkKept = value; }

  public boolean isLinkKept() { return linkKept; }

  /** The scope connection jobs run in: the application's. */
  public CoroutineScope P() {
    return ((ComponentManagerEx)ApplicationManager.getApplication()).getCoroutineScope();
  }
}
