// Stand-in for the IDE platform: the CSS file type.
package com.intellij.psi.css;

import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;

public class CssFileType extends LanguageFileType {
  public static final CssFileType INSTANCE = new CssFileType();

  private CssFileType() {
    super(CSSLanguage.INSTANCE);
  }

  @Override
  public String getDefaultExtension() {
    return "css";
  }
}
