// Stand-in for the shared-session plug-in: the join link a shared session is reached by.
package com.intellij.cwm.plugin.session;

public final class JoinLinkData {
  private final String link;

  public JoinLinkData(String link) { this.link = link; }

  public String getLink() { return link; }

  @Override
  public String toString() { return link; }
}
