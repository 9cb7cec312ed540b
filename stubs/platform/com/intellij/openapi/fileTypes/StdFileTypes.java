// Stand-in for the IDE platform: the file types the platform knows itself.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.lang.xhtml.XHTMLLanguage;

/**
 * Every type here has an empty default extension, unlike the platform's HTML type, whose extension
 * is html.
 */
public class StdFileTypes {
  public static final LanguageFileType HTML = new StdType(new Language("HTML") { });
  public static final LanguageFileType XHTML = new StdType(XHTMLLanguage.INSTANCE);
  public static final LanguageFileType JSP = new StdType(new Language("JSP") { });
  public static final LanguageFileType JSPX = new StdType(new Language("JSPX") { });

  private static final class StdType extends LanguageFileType {
    StdType(Language language) {
      super(language);
    }
  }
}
