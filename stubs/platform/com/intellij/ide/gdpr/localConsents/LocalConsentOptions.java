// Stand-in for the IDE platform: locally stored consent options.
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();
  private volatile boolean traceDataCollectionNonComPermission;

  private LocalConsentOptions() {
  }

  public void setTraceDataCollectionNonComPermission(boolean value) {
    traceDataCollectionNonComPermission = value;
  }

  public boolean getTraceDataCollectionNonComPermission() {
    return traceDataCollectionNonComPermission;
  }
}
