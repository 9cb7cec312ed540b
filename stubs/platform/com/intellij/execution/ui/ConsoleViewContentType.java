// Stand-in for the IDE platform.
package com.intellij.execution.ui;

/** The kinds of console text: normal output, errors and system messages. */
public class ConsoleViewContentType {
  public static final ConsoleViewContentType NORMAL_OUTPUT = new ConsoleViewContentType("NORMAL_OUTPUT");
  public static final ConsoleViewContentType ERROR_OUTPUT = new ConsoleViewContentType("ERROR_OUTPUT");
  public static final ConsoleViewContentType SYSTEM_OUTPUT = new ConsoleViewContentType("SYSTEM_OUTPUT");
  public static final ConsoleViewContentType USER_INPUT = new ConsoleViewContentType("USER_INPUT");
  public static final ConsoleViewContentType LOG_INFO_OUTPUT = new ConsoleViewContentType("LOG_INFO_OUTPUT");

  private final String myName;

  public ConsoleViewContentType(String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
