// Stand-in for the IDE platform: the application's extended info.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public static ApplicationInfoEx getInstanceEx() {
    return (ApplicationInfoEx)ApplicationInfo.getInstance();
  }

  /** The resource path of the application's icon. */
  public String getIconUrl() {
    return "/icon.png";
  }

  public abstract String getSubscriptionFormId();

  public abstract boolean areSubscriptionTipsAvailable();

  public abstract java.util.Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();
}
