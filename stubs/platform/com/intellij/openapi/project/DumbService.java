// Stand-in for the IDE platform: whether indexes are being built ("dumb mode"); they never are here.
package com.intellij.openapi.project;

public class DumbService {
  public static boolean isDumb(Project project) {
    return false;
  }
}
