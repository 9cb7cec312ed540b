/*
 * Shows a BeTreeGrid view model as a Swing tree, or as a flat list when showAsList is set. While
 * the lifetime lasts, the busy indicator follows the model's progress and the empty text follows
 * its empty text. Row backgrounds come from a style control inside each node's line. Tooltips come
 * from the part of the rendered cell that is under the mouse.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ide.DefaultTreeExpander
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.tree.TreePathBackgroundSupplier
import com.intellij.ui.treeStructure.Tree
import com.intellij.util.ui.JBEmptyBorder
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bindable.views.listControl.utils.getDeepestRendererComponentByEvent
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.util.idea.ui.bindToBeEmptyText
import java.awt.Color
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.KeyStroke
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreePath

class BeTree(
    lifetime: Lifetime,
    treeModel: DefaultTreeModel,
    val showAsList: Boolean,
    private val viewModel: BeTreeGrid
) : Tree(treeModel), DataProvider, TreePathBackgroundSupplier {

    private val logger = Logger.getInstance(BeTree::class.java)
    private val treeExpander: DefaultTreeExpander = DefaultTreeExpander(this)

    init {
        if (!showAsList) {
            // Tree mode gets a 4-pixel left inset; list mode gets no inset.
            border = JBEmptyBorder(0, 4, 0, 0)
        } else {
            border = JBEmptyBorder(0)
            // in list mode Enter gets no default tree binding
            val pressedEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)
            // Both the ancestor-of-focused and focused UI maps are cleared, so neither can consume
            // Enter; the safe call skips a map the UI did not install.
            SwingUtilities.getUIInputMap(this, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)?.remove(pressedEnter)
            SwingUtilities.getUIInputMap(this, JComponent.WHEN_FOCUSED)?.remove(pressedEnter)
        }

        // Painting the busy state also depends on shouldShowBusyIconIfNeeded returning true below.
        lifetime.bindProgress(viewModel.progress) { isPaintBusy = it }
        emptyText.bindToBeEmptyText(lifetime, viewModel.emptyText)
    }

    override fun getData(dataId: String): Any? =
        when {
            // Any data id not matched here is handed to treeGetData together with the current
            // control id.
            LangDataKeys.NO_NEW_ACTION.`is`(dataId) -> true
            PlatformDataKeys.TREE_EXPANDER.`is`(dataId) -> treeExpander
            else -> treeGetData(viewModel.controlId.value, dataId, logger)
        }

    /**
     * The first BeStyleControl among the line's descendants decides the color. If it has no color,
     * or the node is not a DefaultMutableTreeNode, the default background is used.
     */
    override fun getPathBackground(path: TreePath, row: Int): Color? {
        val node = path.lastPathComponent as? DefaultMutableTreeNode
            ?: return super.getPathBackground(path, row)

        val color = node.line().descendantsOfType(BeStyleControl::class.java).firstOrNull()?.backgroundColor?.value?.color
            ?.toColor()
        if (color != null) return color
        return super.getPathBackground(path, row)
    }

    override fun shouldShowBusyIconIfNeeded() = true

    /**
     * Renders the hovered row as for painting, finds the deepest component under the mouse, then
     * walks up toward the tree and returns the first tooltip text found. Returns null if any
     * lookup along the way fails.
     */
    private fun getRendererComponentToolTip(event: MouseEvent): String? {
        val point = event.point
        val treePath = getPathForLocation(point.x, point.y) ?: return null

        val rowBounds = getPathBounds(treePath) ?: return null

        val row = getRowForPath(treePath)
        if (row == -1) return null

        val renderer = cellRenderer ?: return null
        val treeNode = treePath.lastPathComponent

        val rendererComponent = renderer
            .getTreeCellRendererComponent(this, treeNode, isRowSelected(row), isExpanded(row), model.isLeaf(treeNode), row, true)

        // Only a JComponent is passed on to the deepest-component search.
        if (rendererComponent !is JComponent) return null

        val componentUnderMouse = getDeepestRendererComponentByEvent(rendererComponent, rowBounds, event) ?: return null

        return componentUnderMouse
            .pathToRoot(this)
            .mapNotNull { it as? JComponent }
            .mapNotNull { it.toolTipText }
            .firstOrNull()
    }

    /**
     * Falls back to the tree's own tooltip when the event is null or no rendered component has
     * tooltip text.
     */
    override fun getToolTipText(event: MouseEvent?): String? = if (event != null) getRendererComponentToolTip(event) ?: toolTipText else toolTipText
}
