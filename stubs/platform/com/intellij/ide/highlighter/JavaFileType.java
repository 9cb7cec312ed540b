// Stand-in for the IDE platform: the Java file type.
package com.intellij.ide.highlighter;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;

public class JavaFileType extends LanguageFileType {
  public static final JavaFileType INSTANCE = new JavaFileType();

  private JavaFileType() {
    super(new Language("JAVA") { });
  }

  @Override
  public String getDefaultExtension() {
    return "java";
  }
}
