// Stand-in for the IDE platform: fetches a plug-in and installs it. Nothing is fetched here: installing records the plug-in as installed.
package com.intellij.openapi.updateSettings.impl;

import com.intellij.openapi.extensions.PluginId;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PluginDownloader {
  private static final Set<PluginId> ourInstalled = ConcurrentHashMap.newKeySet();
  private final PluginId myId;

  public PluginDownloader(PluginId id) {
    myId = id;
  }

  public PluginId getId() {
    return myId;
  }

  public void install() {
    ourInstalled.add(myId);
  }

  /** Whether a plug-in was installed through a downloader in this run. */
  public static boolean isInstalled(PluginId id) {
    return ourInstalled.contains(id);
  }
}
