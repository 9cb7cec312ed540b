package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** The date format of the licence server's messages. */
public final class DateFormats {
  private DateFormats() {
  }

  /** A new format each call: SimpleDateFormat is not thread-safe. */
  public static DateFormat dateFormat() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
