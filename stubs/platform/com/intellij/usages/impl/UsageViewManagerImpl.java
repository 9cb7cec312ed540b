// Stand-in for the IDE platform: the usage view manager's scope and self-usage checks.
package com.intellij.usages.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.usages.Usage;
import com.intellij.usages.UsageTarget;

public class UsageViewManagerImpl {
  /** Whether [usage] lies in [searchScope]; usages outside files, or scopes that are everything, always do. */
  public static boolean isInScope(Usage usage, SearchScope searchScope, GlobalSearchScope everythingScope) {
    if (searchScope == everythingScope || !(searchScope instanceof GlobalSearchScope)) return true;
    VirtualFile file = usage.getFile();
    return file == null || ((GlobalSearchScope)searchScope).contains(file);
  }

  /** Whether [usage] is one of the searched targets themselves; null is taken as such. */
  public static boolean isSelfUsage(Usage usage, UsageTarget[] targets) {
    if (usage == null) return true;
    for (UsageTarget target : targets) {
      if (target.isSelfUsage(usage)) return true;
    }
    return false;
  }
}
