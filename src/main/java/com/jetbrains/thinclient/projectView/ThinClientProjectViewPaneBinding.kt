package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.util.lifetime.Lifetime

/** Ties one project view pane of the host ([model]) to the client's [project] for the time of [lifetime]. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewAsyncPane, val lifetime: Lifetime) {
  /**
   * Asks the host to open the items [ids]. The pane model has no notion of editor splits, so opening in the
   * right split ([openInRightSplit]) opens them the same way.
   */
  @Suppress("UNUSED_PARAMETER")
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    for (id in ids) {
      model.navigate.start(RdProjectViewNavigation(id, requestFocus))
    }
  }
}
