package com.intellij.ide.codewithme.status;

import javax.swing.Icon;

/** A link in the status widget that opens an external page. */
public class ExternalLinkItem {
  private final String title;
  private final Icon icon;
  private final String url;

  public ExternalLinkItem(String title, Icon icon, String url, long key) {
    this.title = title;
    this.icon = icon;
    this.url = url;
  }

  public String getTitle() {
    return title;
  }

  public Icon getIcon() {
    return icon;
  }

  public String getUrl() {
    return url;
  }
}
