// Stand-in for the IDE platform: the running application's info (from system properties).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

public class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoEx getShadowInstance() {
    return SHADOW;
  }

  @Override
  public String getFullApplicationName() {
    return System.getProperty("idea.application.name", "IDE") + " " + getVersionName();
  }

  @Override
  public String getVersionName() {
    return System.getProperty("idea.version.name", "IDE");
  }

  @Override
  public String getSubscriptionFormId() {
    return null;
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return false;
  }

  @Override
  public java.util.Calendar getMajorReleaseBuildDate() {
    java.util.Calendar date = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
    date.setTimeInMillis(Long.getLong("idea.major.release.build.date", 0L));
    return date;
  }

  /**
   * This stub always answers false, while the IDE takes the EAP flag from its product description.
   */
  @Override
  public boolean isEAP() {
    return false;
  }
}
