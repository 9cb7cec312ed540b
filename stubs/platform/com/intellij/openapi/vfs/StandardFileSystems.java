// Stand-in for the IDE platform: the protocols of the standard file systems.
package com.intellij.openapi.vfs;

public final class StandardFileSystems {
  public static final String FILE_PROTOCOL = "file";
  public static final String JAR_PROTOCOL = "jar";
  public static final String JRT_PROTOCOL = "jrt";

  private StandardFileSystems() {
  }
}
