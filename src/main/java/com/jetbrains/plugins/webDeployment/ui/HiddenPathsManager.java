package com.jetbrains.plugins.webDeployment.ui;

import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.apache.commons.vfs2.FileName;
import org.jetbrains.annotations.NotNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The server paths the user hid in the server browser, per server (by id). */
public class HiddenPathsManager {
  private final Map<String, Set<String>> myHiddenPaths = new HashMap<>();

  public synchronized void setHiddenPaths(@NotNull WebServerConfig server, @NotNull Collection<String> paths) {
    myHiddenPaths.put(server.getId(), new HashSet<>(paths));
  }

  /** Whether the item is hidden in the browser of that server. */
  public synchronized boolean isHidden(@NotNull WebServerConfig server, @NotNull FileName fileName) {
    Set<String> hidden = myHiddenPaths.get(server.getId());
    return hidden != null && hidden.contains(server.getPresentablePath(fileName));
  }
}
