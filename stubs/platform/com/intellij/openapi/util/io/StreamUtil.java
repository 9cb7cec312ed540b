// Stand-in for the IDE platform: stream helpers.
package com.intellij.openapi.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {
  private StreamUtil() {
  }

  public static int copyStreamContent(InputStream input, OutputStream output) throws IOException {
    return (int)input.transferTo(output);
  }
}
