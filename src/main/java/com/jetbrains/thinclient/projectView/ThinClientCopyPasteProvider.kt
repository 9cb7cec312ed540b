package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.codeWithMe.model.RdProjectViewDndAction
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap

/**
 * Copy, cut and paste of items in a host pane: copy and cut remember the selected items (cut ones are marked in
 * [cutMarker] until pasted or cancelled), paste asks the host to copy or move them into the selected node.
 * Items are deleted on the host only, through its own actions, so deleting here is never enabled.
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /** The ids of the items cut and not yet pasted. */
  val cutMarker: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  @Volatile
  private var copied: List<Int> = emptyList()

  @Volatile
  private var copiedPane: ThinClientProjectViewPaneBinding? = null

  override fun performCopy(dataContext: DataContext) {
    copiedPane = selectedNodes(dataContext).firstNotNullOfOrNull { it.binding }
    copied = selectedIds(dataContext)
    cutMarker.clear()
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = selectedIds(dataContext).isNotEmpty()

  override fun performCut(dataContext: DataContext) {
    performCopy(dataContext)
    cutMarker.addAll(copied)
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = selectedIds(dataContext).isNotEmpty()

  override fun performPaste(dataContext: DataContext) {
    val binding = copiedPane ?: return
    val target = selectedIds(dataContext).singleOrNull() ?: return
    val ids = copied.takeIf { it.isNotEmpty() } ?: return
    val actionType = if (cutMarker.isNotEmpty()) RdDndActionType.MOVE else RdDndActionType.COPY
    binding.model.dnd.start(RdProjectViewDndAction(ids, target, actionType, RdDndOrderType.Into))
    if (actionType == RdDndActionType.MOVE) {
      cutMarker.clear()
      copied = emptyList()
    }
  }

  override fun isPastePossible(dataContext: DataContext): Boolean = copied.isNotEmpty() && copiedPane != null

  override fun isPasteEnabled(dataContext: DataContext): Boolean = isPastePossible(dataContext) && selectedIds(dataContext).size == 1

  override fun deleteElement(dataContext: DataContext) {
  }

  override fun canDeleteElement(dataContext: DataContext): Boolean = false

  private fun selectedNodes(dataContext: DataContext): List<ThinClientProjectViewNode> =
    dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS)?.filterIsInstance<ThinClientProjectViewNode>().orEmpty()

  private fun selectedIds(dataContext: DataContext): List<Int> = selectedNodes(dataContext).mapNotNull { it.id }
}
