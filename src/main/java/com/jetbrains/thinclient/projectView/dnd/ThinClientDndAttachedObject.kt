package com.jetbrains.thinclient.projectView.dnd

import java.awt.datatransfer.Transferable

/** What is dragged onto a host pane's tree. */
sealed class ThinClientDndAttachedObject {
  /** Items of the pane itself, by id. */
  class ProjectViewItems(val ids: List<Int>) : ThinClientDndAttachedObject()

  /** Files dragged in from the client machine's file system. */
  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}
