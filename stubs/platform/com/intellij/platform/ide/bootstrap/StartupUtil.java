// Stand-in for the IDE platform: the start-up state (whether this is the first start is not known here).
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;

public final class StartupUtil {
  public static CompletableDeferred<Boolean> isInitialStart;

  private StartupUtil() {
  }
}
