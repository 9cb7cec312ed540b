// Stand-in for the IDE platform: opens help topics (printed here, there is no help viewer).
package com.intellij.openapi.help;

public class HelpManager {
  private static final HelpManager INSTANCE = new HelpManager();

  public static HelpManager getInstance() {
    return INSTANCE;
  }

  public void invokeHelp(String helpId) {
    System.out.println("Help: " + helpId);
  }
}
