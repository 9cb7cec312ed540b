// Stand-in for the IDE platform: a project's file encodings (the system default here).
package com.intellij.openapi.vfs.encoding;

import com.intellij.openapi.project.Project;

import java.nio.charset.Charset;

public abstract class EncodingProjectManager {
  public static EncodingProjectManager getInstance(Project project) {
    return new EncodingProjectManager() { };
  }

  public Charset getDefaultCharset() {
    return Charset.defaultCharset();
  }
}
