package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.intellij.usages.UsageTarget
import com.intellij.usages.impl.UsageViewManagerImpl

internal class BackendUsageViewManagerSearchAndUpdateViewTaskRunClosure1x1(
    private val searchFor: Array<out UsageTarget>,
    private val usageView: RdUsageView
) : (Usage?) -> Boolean {

    // Appends every usage that is not a usage of the searched targets themselves; always continues the search
    override fun invoke(usage: Usage?): Boolean {
        if (!UsageViewManagerImpl.isSelfUsage(usage, searchFor)) {
            usageView.appendUsage(usage!!)
        }
        return true
    }
}
