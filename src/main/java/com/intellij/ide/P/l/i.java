package com.intellij.ide.P.l;

import java.io.File;

/** A host plug-in to licence, with the session id and the project it is for. */
public class i {
  private final d plugin;
  private final String sessionId;
  private final File projectFile;

  public i(d plugin, String sessionId, long key, File projectFile) {
    this.plugin = plugin;
    this.sessionId = sessionId;
    this.projectFile = projectFile;
  }

  public d getPlugin() {
    return plugin;
  }

  public String getSessionId() {
    return sessionId;
  }

  public File getProjectFile() {
    return projectFile;
  }
}
