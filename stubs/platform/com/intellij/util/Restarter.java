// Stand-in for the IDE platform: restarts the IDE; keeps the arguments the restarted main program gets.
package com.intellij.util;

import java.util.List;

public final class Restarter {
  private static volatile List<String> mainAppArgs = List.of();

  private Restarter() {
  }

  public static void setMainAppArgs(List<String> args) {
    mainAppArgs = List.copyOf(args);
  }

  public static List<String> getMainAppArgs() {
    return mainAppArgs;
  }
}
