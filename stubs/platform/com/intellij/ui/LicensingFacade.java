// Stand-in for the IDE platform: the licence state the platform publishes (none is set here).
package com.intellij.ui;

import java.util.Date;

public class LicensingFacade {
  public String licensedTo;
  public Date expirationDate;

  private static volatile LicensingFacade ourInstance;

  public static LicensingFacade getInstance() {
    return ourInstance;
  }

  public static void setInstance(LicensingFacade facade) {
    ourInstance = facade;
  }
}
