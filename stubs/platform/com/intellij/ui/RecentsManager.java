// Stand-in for the IDE platform: the recent entries (of text fields with history) of a project, newest first.
package com.intellij.ui;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecentsManager {
  private static final int MAX_ENTRIES = 20;
  private static final Map<Project, RecentsManager> ourInstances = new ConcurrentHashMap<>();

  private final Map<String, LinkedList<String>> myEntries = new ConcurrentHashMap<>();

  public static RecentsManager getInstance(Project project) {
    return ourInstances.computeIfAbsent(project, p -> new RecentsManager());
  }

  /** The entries under the key, newest first; null when there are none. */
  public synchronized List<String> getRecentEntries(String key) {
    LinkedList<String> entries = myEntries.get(key);
    return entries == null ? null : new ArrayList<>(entries);
  }

  /** Puts the entry first under the key (once), keeping at most 20. */
  public synchronized void registerRecentEntry(String key, String entry) {
    LinkedList<String> entries = myEntries.computeIfAbsent(key, k -> new LinkedList<>());
    entries.remove(entry);
    entries.addFirst(entry);
    while (entries.size() > MAX_ENTRIES) entries.removeLast();
  }
}
