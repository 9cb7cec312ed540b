package com.jetbrains.rdserver.editors

import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdSelectionChangeBase

/** Applies the editor items of a client's patch on the host: caret and selection changes go to the bound editor. */
class BackendEditorPatchItemHandler {
  /** Applies [item]; false when it is no caret change or no editor is bound under its id. */
  fun handle(item: RdPatchItem): Boolean {
    if (item !is RdSelectionChangeBase) return false
    val synchronizer = BackendEditorHost.findSynchronizer(item.editorId)
    if (synchronizer == null) {
      logger.debug("No editor is bound for the change of ${item.editorId}")
      return false
    }
    synchronizer.receiveSelection(item)
    return true
  }
}
