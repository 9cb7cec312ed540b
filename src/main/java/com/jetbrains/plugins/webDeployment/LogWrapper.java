package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.diagnostic.Logger;
import org.apache.commons.logging.Log;

/** Lets the file system library log through the platform logger. */
public class LogWrapper implements Log {
  private final Logger myLogger;

  public LogWrapper(Logger logger) {
    myLogger = logger;
  }

  @Override public boolean isDebugEnabled() { return myLogger.isDebugEnabled(); }
  @Override public boolean isErrorEnabled() { return true; }
  @Override public boolean isFatalEnabled() { return true; }
  @Override public boolean isInfoEnabled() { return true; }
  @Override public boolean isTraceEnabled() { return myLogger.isDebugEnabled(); }
  @Override public boolean isWarnEnabled() { return true; }
  @Override public void trace(Object message) { myLogger.debug(String.valueOf(message)); }
  @Override public void trace(Object message, Throwable t) { myLogger.debug(String.valueOf(message), t); }
  @Override public void debug(Object message) { myLogger.debug(String.valueOf(message)); }
  @Override public void debug(Object message, Throwable t) { myLogger.debug(String.valueOf(message), t); }
  @Override public void info(Object message) { myLogger.info(String.valueOf(message)); }
  @Override public void info(Object message, Throwable t) { myLogger.info(String.valueOf(message), t); }
  // The library reports expected failures (a missing file, a refused login) as warnings and
  // errors; the callers report them to the user, so they are logged at warning level only.
  @Override public void warn(Object message) { myLogger.warn(String.valueOf(message)); }
  @Override public void warn(Object message, Throwable t) { myLogger.warn(String.valueOf(message), t); }
  @Override public void error(Object message) { myLogger.warn(String.valueOf(message)); }
  @Override public void error(Object message, Throwable t) { myLogger.warn(String.valueOf(message), t); }
  @Override public void fatal(Object message) { myLogger.warn(String.valueOf(message)); }
  @Override public void fatal(Object message, Throwable t) { myLogger.warn(String.valueOf(message), t); }
}
