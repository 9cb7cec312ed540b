// Stand-in for the IDE platform: the operating system running this.
package com.intellij.util.system;

public enum OS {
  Windows, macOS, Linux, FreeBSD, Other;

  public static final OS CURRENT = fromName(System.getProperty("os.name", ""));

  private static OS fromName(String name) {
    String n = name.toLowerCase();
    if (n.startsWith("windows")) return Windows;
    if (n.startsWith("mac")) return macOS;
    if (n.startsWith("linux")) return Linux;
    if (n.startsWith("freebsd")) return FreeBSD;
    return Other;
  }
}
