// Stand-in for the IDE platform: an object that cannot be written to or read from XML.
package com.intellij.util.xmlb;

public class XmlSerializationException extends RuntimeException {
  public XmlSerializationException(String message) {
    super(message);
  }

  public XmlSerializationException(Throwable cause) {
    super(cause);
  }
}
