// Stand-in for the IDE platform: the mode the IDE was started in, as told by the starter command of the command line.
package com.intellij.idea;

import java.util.List;

public final class AppMode {
  private static volatile boolean remoteDevHost;

  private AppMode() {
  }

  /** Reads the mode from the command line the launcher got; its first argument is the starter command. */
  public static void setFlags(List<String> args) {
    remoteDevHost = !args.isEmpty() && "remoteDevHost".equals(args.get(0));
  }

  /** Whether this process runs as the host that remote clients join. */
  public static boolean isRemoteDevHost() {
    return remoteDevHost;
  }
}
