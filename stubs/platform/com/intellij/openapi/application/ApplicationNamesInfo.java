// Stand-in for the IDE platform: the names of the running product.
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  private static final ApplicationNamesInfo ourInstance = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return ourInstance;
  }

  public String getProductName() {
    return System.getProperty("idea.product.name", "IDE");
  }

  public String getFullProductName() {
    return getProductName();
  }
}
