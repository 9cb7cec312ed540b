/*
 * Filters a flat list of alternating host and path strings down to the indices of the pairs whose
 * page is inspectable. By default only local hosts qualify, and subclasses can supply a
 * project-specific predicate instead.
 */
package com.jetbrains.browserConnection;

import com.intellij.util.PairProcessor;

import gnu.trove.TIntArrayList;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PageService {
  private static final PairProcessor<String, String> INSPECTABLE_PREDICATE = (host, path) -> isLocalHostEntry(host, path);

  /**
   * The list must have even length, laid out as host0, path0, host1, path1; i steps by two and i
   * >> 1 is the pair index, so entries 4 and 5 give index 2.
   */
  public TIntArrayList filterInspectable(@Nullable String projectId, List<String> pagesList) {
    TIntArrayList inspectables = new TIntArrayList(pagesList.size() >> 1);
    PairProcessor<String, String> predicate = createInspectablePredicate(projectId);
    int n = pagesList.size();
    for (int i = 0; i < n; i += 2) {
      if (predicate.process(pagesList.get(i), pagesList.get(i + 1))) {
        inspectables.add(i >> 1);
      }
    }
    return inspectables;
  }

  protected PairProcessor<String, String> createInspectablePredicate(@Nullable String projectId) {
    return INSPECTABLE_PREDICATE;
  }

  /**
   * The path is ignored; only the host decides.
   */
  private static boolean isLocalHostEntry(String host, String path) {
    return InetAddressService.isLocalHost(host);
  }
}
