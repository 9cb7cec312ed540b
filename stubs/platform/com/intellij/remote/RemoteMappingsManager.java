// Stand-in for the IDE platform: the path mappings users set per remote server of a project (kept in memory).
package com.intellij.remote;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.util.PathMappingSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Service(Service.Level.PROJECT)
public final class RemoteMappingsManager {
  private final Map<String, Mappings> myMappings = new HashMap<>();

  public static RemoteMappingsManager getInstance(Project project) {
    return project.getService(RemoteMappingsManager.class);
  }

  /** The mappings set for the server, or null when there are none. */
  public synchronized Mappings getForServer(String prefix, String serverId) {
    return myMappings.get(prefix + serverId);
  }

  public synchronized void setForServer(Mappings mappings) {
    myMappings.put(mappings.getPrefix() + mappings.getServerId(), mappings);
  }

  public Mappings create(String prefix, String serverId, List<PathMappingSettings.PathMapping> settings) {
    return new Mappings(prefix, serverId, settings);
  }

  /** The mappings of one server, and which of the mappings found elsewhere are switched off. */
  public static final class Mappings {
    private final String myPrefix;
    private final String myServerId;
    private final List<PathMappingSettings.PathMapping> mySettings;
    private Map<String, String> myDisabled = new HashMap<>();

    public Mappings(String prefix, String serverId, List<PathMappingSettings.PathMapping> settings) {
      myPrefix = prefix;
      myServerId = serverId;
      mySettings = new ArrayList<>(settings);
    }

    public String getPrefix() {
      return myPrefix;
    }

    public String getServerId() {
      return myServerId;
    }

    public List<PathMappingSettings.PathMapping> getSettings() {
      return mySettings;
    }

    public Map<String, String> getDisabled() {
      return myDisabled;
    }

    public void setDisabled(Map<String, String> disabled) {
      myDisabled = new HashMap<>(disabled);
    }
  }
}
