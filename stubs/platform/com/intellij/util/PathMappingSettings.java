// Stand-in for the IDE platform: pairs of a local folder and the remote folder it is mapped to.
package com.intellij.util;

import java.util.ArrayList;
import java.util.List;

public class PathMappingSettings {
  private final List<PathMapping> myPathMappings;

  public PathMappingSettings() {
    this(new ArrayList<>());
  }

  public PathMappingSettings(List<PathMapping> mappings) {
    myPathMappings = new ArrayList<>(mappings);
  }

  public List<PathMapping> getPathMappings() {
    return myPathMappings;
  }

  public void add(PathMapping mapping) {
    myPathMappings.add(mapping);
  }

  public boolean isEmpty() {
    return myPathMappings.isEmpty();
  }

  /** A local folder and the remote folder it is mapped to. */
  public static class PathMapping {
    private String myLocalRoot;
    private String myRemoteRoot;

    public PathMapping() {
    }

    public PathMapping(String localRoot, String remoteRoot) {
      myLocalRoot = localRoot;
      myRemoteRoot = remoteRoot;
    }

    public String getLocalRoot() {
      return myLocalRoot;
    }

    public void setLocalRoot(String localRoot) {
      myLocalRoot = localRoot;
    }

    public String getRemoteRoot() {
      return myRemoteRoot;
    }

    public void setRemoteRoot(String remoteRoot) {
      myRemoteRoot = remoteRoot;
    }
  }
}
