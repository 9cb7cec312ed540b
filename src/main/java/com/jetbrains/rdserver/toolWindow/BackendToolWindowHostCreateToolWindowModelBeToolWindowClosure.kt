package com.jetbrains.rdserver.toolWindow

import com.jetbrains.rd.ui.bedsl.dsl.TabBuilder

// Tab builder for the backend tool window; leaves the tabbed control unconfigured.
internal object BackendToolWindowHostCreateToolWindowModelBeToolWindowClosure : (TabBuilder) -> Unit {
    override fun invoke(tabbedControl: TabBuilder) {
    }
}
