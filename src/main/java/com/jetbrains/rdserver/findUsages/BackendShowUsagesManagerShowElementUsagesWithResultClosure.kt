package com.jetbrains.rdserver.findUsages

import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.usages.Usage
import com.intellij.usages.impl.UsageViewManagerImpl

// Collects usages that fall in the search scope and forwards them to the protocol adapter.
// Always returns true so that the usage search keeps going.
internal class BackendShowUsagesManagerShowElementUsagesWithResultClosure(
  private val searchScope: SearchScope,
  private val everythingScope: GlobalSearchScope,
  private val usages: MutableList<Usage>,
  private val protocolAdapter: RdUsageView
) : (Usage) -> Boolean {
  override fun invoke(usage: Usage): Boolean {
    val inScope = UsageViewManagerImpl.isInScope(usage, searchScope, everythingScope)
    // Out-of-scope usages are skipped, but the search still continues.
    if (!inScope) return true

    // The lock guards the shared list, since this callback may run on several search threads at
    // once; appendUsage stays outside it so the adapter call never holds the lock.
    synchronized(usages) {
      usages.add(usage)
    }
    protocolAdapter.appendUsage(usage)

    return true
  }
}
