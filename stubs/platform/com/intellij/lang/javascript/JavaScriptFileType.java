// Stand-in for the IDE platform: the JavaScript file type.
package com.intellij.lang.javascript;

import com.intellij.openapi.fileTypes.FileType;

public final class JavaScriptFileType implements FileType {
  public static final JavaScriptFileType INSTANCE = new JavaScriptFileType();

  /**
   * A fresh Language of its own, not the platform's JavascriptLanguage.INSTANCE.
   */
  private static final com.intellij.lang.Language LANGUAGE = new com.intellij.lang.Language("JavaScript") {
  };

  private JavaScriptFileType() {
  }

  public com.intellij.lang.Language getLanguage() {
    return LANGUAGE;
  }

  @Override
  public String getName() {
    return "JavaScript";
  }

  @Override
  public String getDefaultExtension() {
    return "js";
  }
}
