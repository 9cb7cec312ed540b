// Stand-in for the IDE platform: the host's paid-edition check.
package com.intellij.ultimate;

/**
 * The host's check that it is a licensed paid edition allowed to run this plug-in code. There is no
 * licensed host here, so the check always refuses; no setting or caller can pass it.
 */
public final class PluginVerifier {
  private PluginVerifier() { }

  public static void verifyUltimatePlugin() {
    throw new IllegalStateException("the host's edition check refuses: no licensed host here");
  }
}
