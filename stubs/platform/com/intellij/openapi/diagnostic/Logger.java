// Stand-in for the IDE platform: logging, written to standard error.
package com.intellij.openapi.diagnostic;

import java.util.Arrays;

public class Logger {
  private static volatile String debugCategories = System.getProperty("idea.log.debug.categories", "");
  private final String category;

  protected Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger("#" + cl.getName());
  }

  private void log(String level, String message, Throwable t) {
    System.err.println(level + " - " + category + " - " + (message == null ? "" : message));
    if (t != null) t.printStackTrace();
  }

  public boolean isDebugEnabled() {
    String name = category.startsWith("#") ? category.substring(1) : category;
    return Arrays.stream(debugCategories.split(",")).anyMatch(c -> !c.isBlank() && name.startsWith(c.replace("#", "")));
  }

  public boolean isTraceEnabled() { return isDebugEnabled(); }

  public void trace(String message) { if (isTraceEnabled()) log("TRACE", message, null); }
  public void trace(Throwable t) { if (isTraceEnabled()) log("TRACE", null, t); }
  public void debug(String message) { if (isDebugEnabled()) log("DEBUG", message, null); }
  public void debug(Throwable t) { if (isDebugEnabled()) log("DEBUG", null, t); }
  public void debug(String message, Throwable t) { if (isDebugEnabled()) log("DEBUG", message, t); }
  public void info(String message) { log("INFO", message, null); }
  public void info(String message, Throwable t) { log("INFO", message, t); }
  public void info(Throwable t) { log("INFO", t.getMessage(), t); }
  public void warn(String message) { log("WARN", message, null); }
  public void warn(String message, Throwable t) { log("WARN", message, t); }
  public void warn(Throwable t) { log("WARN", t.getMessage(), t); }
  /**
   * The platform passes a new Throwable here so the caller's stack is logged; this stub prints
   * only the message.
   */
  public void error(String message) { log("ERROR", message, null); }
  public void error(String message, Throwable t) { log("ERROR", message, t); }
  public void error(Throwable t) { log("ERROR", t.getMessage(), t); }
  public void error(String message, String... details) { log("ERROR", message + "\n" + String.join("\n", details), null); }
  public void error(String message, Throwable t, String... details) { log("ERROR", message + "\n" + String.join("\n", details), t); }

  public boolean assertTrue(boolean value) { return assertTrue(value, null); }

  /**
   * On failure the platform also logs a Throwable for the stack trace; this stub does not.
   */
  public boolean assertTrue(boolean value, Object message) {
    if (!value) error("Assertion failed" + (message == null ? "" : ": " + message));
    return value;
  }
}
