// Stand-in for the IDE platform: network helpers.
package com.intellij.util.net;

import com.intellij.openapi.progress.ProgressIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class NetUtils {
  private NetUtils() {}

  /** Copies [expectedLength] bytes (all when not positive) from [input] to [output], showing the share done on [indicator]; gives the bytes copied. */
  public static long copyStreamContent(ProgressIndicator indicator, InputStream input, OutputStream output, long expectedLength) throws IOException {
    byte[] buffer = new byte[8192];
    long total = 0;
    int read;
    while ((read = input.read(buffer)) > 0) {
      if (indicator != null) indicator.checkCanceled();
      output.write(buffer, 0, read);
      total += read;
      if (indicator != null && expectedLength > 0) indicator.setFraction((double)total / expectedLength);
    }
    return total;
  }
}
