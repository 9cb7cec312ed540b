package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.codeWithMe.model.RdProjectViewItemDescriptor
import com.jetbrains.thinclient.fs.ThinClientVirtualFileSystem
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding

/**
 * A node of the client's project tree: one item of the host's pane ([id]; the invisible root has none).
 * Nodes are equal when their ids are, so tree paths stay valid when the host updates an item.
 */
class ThinClientProjectViewNode(
  val id: Int?,
  val item: RdProjectViewItem?,
  val descriptor: RdProjectViewItemDescriptor? = null,
  /** The pane the item is in. */
  val binding: ThinClientProjectViewPaneBinding? = null,
) : AbstractTreeNode<RdProjectViewItem?>(item) {

  /** The file of the node on the host, seen through the client's file system for host files. */
  val virtualFile: VirtualFile?
    get() {
      val path = descriptor?.path ?: return null
      return VirtualFileManager.getInstance().getFileSystem(ThinClientVirtualFileSystem.PROTOCOL)?.findFileByPath(path)
    }

  val isLeaf: Boolean get() = item?.isLeaf ?: false

  override fun getName(): String = item?.name ?: ""

  override fun canNavigate(): Boolean = id != null && (descriptor?.canNavigate ?: isLeaf)

  override fun equals(other: Any?): Boolean = other is ThinClientProjectViewNode && other.id == id

  override fun hashCode(): Int = id ?: 0

  override fun toString(): String = name
}
