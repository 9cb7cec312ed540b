// Stand-in for the IDE platform: helpers for throwables.
package com.intellij.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {
  private ExceptionUtil() {
  }

  /** The throwable's stack trace as printed. */
  public static String getThrowableText(Throwable throwable) {
    StringWriter writer = new StringWriter();
    throwable.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }
}
