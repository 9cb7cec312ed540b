// Stand-in for the IDE platform.
package com.intellij.openapi.options;

/** A settings page cannot apply what was entered. */
public class ConfigurationException extends Exception {
  private String myTitle = "Cannot Save Settings";
  public ConfigurationException(String message) { super(message); }
  public ConfigurationException(String message, String title) { super(message); myTitle = title; }
  public String getTitle() { return myTitle; }
}
