// Stand-in for the IDE platform: charset constants.
package com.intellij.openapi.vfs;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetToolkit {
  public static final String UTF8 = "UTF-8";
  public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

  private CharsetToolkit() {
  }
}
