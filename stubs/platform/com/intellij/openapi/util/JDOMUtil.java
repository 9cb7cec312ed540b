// Stand-in for the IDE platform: XML loading with JDOM.
package com.intellij.openapi.util;

import java.io.IOException;
import java.io.StringReader;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class JDOMUtil {
  private JDOMUtil() {
  }

  public static Element load(java.io.File file) throws JDOMException, IOException {
    return load(java.nio.file.Files.readString(file.toPath()));
  }

  public static Element load(CharSequence text) throws JDOMException, IOException {
    return new SAXBuilder().build(new StringReader(text.toString())).getRootElement();
  }
}
