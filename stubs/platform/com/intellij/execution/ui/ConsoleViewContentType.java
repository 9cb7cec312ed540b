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

  private static final java.util.Map<com.intellij.openapi.util.Key<?>, ConsoleViewContentType> ourTypes = new java.util.concurrent.ConcurrentHashMap<>();

  /** Registers the type of console text for output of the key, drawn with the attributes. */
  public static void registerNewConsoleViewType(com.intellij.openapi.util.Key<?> key, com.intellij.openapi.editor.colors.TextAttributesKey attributesKey) {
    ourTypes.put(key, new ConsoleViewContentType(String.valueOf(key)));
  }

  /** The type registered for the key; normal output when none is. */
  public static ConsoleViewContentType getConsoleViewType(com.intellij.openapi.util.Key<?> key) {
    if (com.intellij.execution.process.ProcessOutputTypes.STDERR == key) return ERROR_OUTPUT;
    if (com.intellij.execution.process.ProcessOutputTypes.SYSTEM == key) return SYSTEM_OUTPUT;
    return ourTypes.getOrDefault(key, NORMAL_OUTPUT);
  }

  public ConsoleViewContentType(String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
