package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdUsagesSession

/**
 * The host side of one usage view shown on a client: the protocol session the client shows, and the usages
 * found for it so far.
 */
class RdUsageView(val usageSession: RdUsagesSession) {
  private val foundUsages = ArrayList<Usage>()

  /** The usages appended so far, in order. */
  val usages: List<Usage>
    get() = synchronized(foundUsages) { foundUsages.toList() }

  /** Adds a found usage to the view. */
  fun appendUsage(usage: Usage) {
    synchronized(foundUsages) { foundUsages.add(usage) }
  }
}
