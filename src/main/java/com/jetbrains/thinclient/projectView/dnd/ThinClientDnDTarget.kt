/*
 * Serves as the drop target for the thin-client project view tree. It wraps the dragged object as
 * a supported source, takes the tree node at the drop path as the target, and rejects dropping a
 * single item onto itself. On drop it builds a backend action: project-view items travel as IDs
 * only, while local files are read from the AWT transferable as a file list and turned into remote
 * file addresses. The finished action goes to scheduleRunDndActionOnBackend together with the
 * pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

class ThinClientDnDTarget(
  private val pane: ThinClientProjectViewPane,
) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  /**
   * Accepts objects that are already wrapped, and native drops that offer a file list; anything
   * else yields null and is not a source.
   */
  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    // Gives null when the last path component is not a thin-client node.
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun isApplicableFor(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean {
    // Only a single-item drag can match here; for example, ids [7] dropped onto node 7 is
    // rejected, while ids [7, 8] onto node 7 passes.
    if ((source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() == target.id) {
      // Attempt to D&D a single item onto itself, a no-op
      return false
    }

    return true
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Falls back to Default when the node has no descriptor or the descriptor gives no target
    // type.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType) {
    // A node without an ID cannot be named in the backend action, so the drop does nothing.
    val targetId = target.id ?: return

    val dndAction: AbstractRdProjectViewDndAction

    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        // Moving items inside project view, operating on IDs only
        dndAction = DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        // Files dropped from the local file system onto the backend project view
        val filesTransferable = source.filesTransferable
        val flavor = DataFlavor.javaFileListFlavor
        // A missing transferable, an unsupported flavor or a failed read all give null, and the
        // drop then ends without any action.
        val files = if (filesTransferable != null && filesTransferable.isDataFlavorSupported(flavor)) {
          try {
            filesTransferable.getTransferData(flavor) as? List<File>
          }
          catch (e: UnsupportedFlavorException) {
            null
          }
          catch (e: IOException) {
            null
          }
        } else null

        files ?: return

        // Each local file's absolute path becomes a remote file address, kept in the order the
        // list gives.
        val remoteFiles = buildList {
          for (file in files) {
            add(file.absolutePath.toRemoteFileAddress())
          }
        }

        // An empty file list sends no action to the backend.
        if (remoteFiles.isEmpty()) {
          return
        }

        dndAction = DndFileFromClientFsToBackend(remoteFiles, targetId, actionType, orderType)
      }
      else -> return
    }

    // Reached only after one of the two branches has assigned dndAction.
    scheduleRunDndActionOnBackend(dndAction, pane)
  }

  private fun extractSupportedSourceOrNull(obj: Any?): ThinClientDndAttachedObject? {
    return when {
      obj is ThinClientDndAttachedObject -> obj
      // The flavor is checked here to admit the drop, and execute checks it again before reading
      // the data.
      obj is DnDNativeTarget.EventInfo && obj.isFileFromLocalFileSystem() -> ThinClientDndAttachedObject.LocalFiles(obj.transferable)
      else -> null
    }
  }

  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean {
    return this.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
