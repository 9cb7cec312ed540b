/*
 * Adapts a project view into a callback that takes one string.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.impl.ProjectViewImpl

internal class BackendProjectViewHostBindWithModelClosure6(
    private val projectView: ProjectViewImpl
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Each call forwards the received string unchanged to changeView.
        projectView.changeView(it)
    }
}
