// Stand-in for the IDE platform: accepted end-user agreements, kept in memory.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, Version> ACCEPTED = new ConcurrentHashMap<>();
  private static final Map<String, String> CONTENT = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String name) {
    // Always UNKNOWN here: nothing records an acceptance, unlike the platform.
    return ACCEPTED.getOrDefault(name, Version.UNKNOWN);
  }

  public static void updateContent(String name, String content) {
    CONTENT.put(name, content);
  }
}
