// Stand-in for the IDE platform: a version of an end-user agreement.
package com.intellij.ide.gdpr;

public final class Version {
  public static final Version UNKNOWN = new Version(-1, -1);
  private final int major;
  private final int minor;

  public Version(int major, int minor) {
    this.major = major;
    this.minor = minor;
  }

  public boolean isUnknown() {
    return major < 0;
  }

  public int getMajor() {
    return major;
  }

  public int getMinor() {
    return minor;
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }
}
