// Stand-in for the IDE platform: the trace data collection consent.
package com.intellij.ide.gdpr.trace;

public final class TraceConsentManager {
  private static final TraceConsentManager INSTANCE = new TraceConsentManager();

  public static TraceConsentManager getInstance() {
    return INSTANCE;
  }

  public boolean canCollectTraceConsent() {
    return false;
  }
}
