// Stand-in for the IDE platform.
package com.intellij.ultimate;

import com.intellij.openapi.application.ApplicationManager;

/**
 * Checks that the plug-in code runs inside a host application that loaded it. Without a host
 * application the check fails.
 */
public final class PluginVerifier {
  private PluginVerifier() { }

  public static void verifyUltimatePlugin() {
    if (ApplicationManager.getApplication() == null) {
      throw new IllegalStateException("the plug-in is not loaded by a host application");
    }
  }
}
