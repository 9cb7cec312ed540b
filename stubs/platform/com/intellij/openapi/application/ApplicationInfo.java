// Stand-in for the IDE platform: the application's name and version.
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  public abstract String getFullApplicationName();

  public abstract String getVersionName();

  /** The build number, from the idea.build.number system property. */
  public com.intellij.openapi.util.BuildNumber getBuild() {
    return com.intellij.openapi.util.BuildNumber.fromString(System.getProperty("idea.build.number", "SNAPSHOT"));
  }
}
