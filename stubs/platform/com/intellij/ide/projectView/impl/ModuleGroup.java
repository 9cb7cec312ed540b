// Stand-in for the IDE platform: a group of modules named by its path of group names.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataKey;

import java.util.List;

public final class ModuleGroup {
  public static final DataKey<ModuleGroup[]> ARRAY_DATA_KEY = DataKey.create("moduleGroup.array");

  private final List<String> myGroupPath;

  public ModuleGroup(List<String> groupPath) { myGroupPath = List.copyOf(groupPath); }

  public List<String> getGroupPath() { return myGroupPath; }

  @Override
  public boolean equals(Object o) { return o instanceof ModuleGroup other && myGroupPath.equals(other.myGroupPath); }

  @Override
  public int hashCode() { return myGroupPath.hashCode(); }

  @Override
  public String toString() { return String.join("/", myGroupPath); }
}
