// Stand-in for the IDE platform: a named text attached to an error report.
package com.intellij.diagnostic;

public class Attachment {
  private final String myPath;
  private final String myContent;

  public Attachment(String path, String content) {
    myPath = path;
    myContent = content;
  }

  public String getPath() {
    return myPath;
  }

  public String getDisplayText() {
    return myContent;
  }
}
