package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/**
 * A drop target for the tree of a pane whose items live on the host. Finds the dragged object ([getSource]) and
 * the node under the pointer ([getTarget]); where in the node's row the pointer is decides whether the drop goes
 * before, into or after the node (as far as the node's target type allows); [execute] does the drop.
 */
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  override fun update(event: DnDEvent): Boolean {
    event.setDropPossible(resolve(event) != null, null)
    return false
  }

  override fun drop(event: DnDEvent) {
    val drop = resolve(event) ?: return
    execute(drop.source, drop.target, drop.orderType, drop.actionType)
  }

  private class Drop<S, T>(val source: S, val target: T, val orderType: RdDndOrderType, val actionType: RdDndActionType)

  private fun resolve(event: DnDEvent): Drop<S, T>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val tree = pane.tree ?: return null
    val point = event.getPointOn(tree) ?: return null
    val path = tree.getClosestPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    val bounds = tree.getPathBounds(path) ?: return null
    val offset = (point.y - bounds.y).toDouble() / bounds.height.coerceAtLeast(1)
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.IntoOnly -> RdDndOrderType.Into
      RdDndTargetType.BesideOnly -> if (offset < 0.5) RdDndOrderType.Before else RdDndOrderType.After
      else -> when {
        offset < 0.25 -> RdDndOrderType.Before
        offset > 0.75 -> RdDndOrderType.After
        else -> RdDndOrderType.Into
      }
    }
    val actionType = event.action?.let { RdDndActionType.valueOf(it.name) } ?: RdDndActionType.MOVE
    if (!isApplicableFor(source, target, orderType, actionType)) return null
    return Drop(source, target, orderType, actionType)
  }
}
