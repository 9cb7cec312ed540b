/*
 * Supplies editor components for table cells and for the tree column of a tree table, each built
 * by resetting a BeControlsRenderer with the cell's BeControl in editor mode. For trees,
 * isCellEditable builds the editor component for the node under the mouse, finds the deepest child
 * the event hits, and allows editing only if that child or one of its ancestors up to the tree
 * carries the "BeControls.isEditable" client property. Table editors end editing on Enter or
 * Escape by calling stopCellEditing on the table's current editor.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.treeStructure.treetable.TreeTableTree
import com.intellij.util.ui.AbstractTableCellEditor
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.line
import com.jetbrains.rd.ui.bindable.views.listControl.utils.getDeepestRendererComponentByEvent
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import java.awt.Component
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.util.EventObject
import javax.swing.JComponent
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeCellEditor

/**
 * columnAlignments is indexed by table column, and tree editors always read index 0, so it needs
 * an entry for every column that can be edited.
 */
class RdCellEditor(
  private val tree: JTree?,
  private val columnAlignments: List<BeAlignment>,
  private val applyHighlighting: Boolean = false,
) : AbstractTableCellEditor(), TreeCellEditor {
  val logger = Logger.getInstance(RdCellEditor::class.java)
  override fun getTableCellEditorComponent(
    table: JTable?,
    value: Any?,
    isSelected: Boolean,
    row: Int,
    column: Int
  ): Component {
    // A new BeControlsRenderer is created for each request, unlike the single shared instance in
    // RdCellRenderer, so each editor component is its own object.
    val component = BeControlsRenderer()

    // A null or non-control value falls back to an empty BeSpacer, so reset always receives a
    // control.
    val control = (value as? BeControl) ?: BeSpacer()

    component.reset(control, RdCellSettings(true, true, true, true, true, applyHighlighting), table, columnAlignments[column])
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the key act while focus is on a nested child of the
    // editor component.
    component.registerKeyboardAction({
                                       table?.cellEditor?.stopCellEditing()
                                     },
                                     KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                                     JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)

    component.registerKeyboardAction({
                                       table?.cellEditor?.stopCellEditing()
                                     },
                                     KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
    return component
  }

  override fun getTreeCellEditorComponent(
    tree: JTree?,
    value: Any?,
    isSelected: Boolean,
    isExpanded: Boolean,
    isLeaf: Boolean,
    row: Int
  ): Component {
    // If the tree belongs to a TreeTableTree, it is added to its tree table before the editor is
    // built; for a plain JTree this step does nothing.
    hackTreeForEditors(tree)

    // This is an unchecked cast, so a value that is not a DefaultMutableTreeNode throws; only the
    // line's first column element is edited in the tree.
    val node = value as DefaultMutableTreeNode
    val model = node.line()
    return BeControlsRenderer(tree).reset(
      model.columnElements[0],
      RdCellSettings(true, true, true, false, true, applyHighlighting),
      tree,
      columnAlignments[0]
    )
  }

  /**
   * In a tree, a mouse event starts editing only when it hits a component marked as editable.
   */
  override fun isCellEditable(e: EventObject?): Boolean {
    // Without a tree (table use), and for keyboard or other non-mouse events, editing is always
    // allowed.
    if (tree == null) {
      return true
    }
    if (e !is MouseEvent) {
      return true
    }
    val path = tree.getClosestPathForLocation(e.x, e.y)
    // getClosestPathForLocation snaps to the nearest row, so bounds are missing only when there is
    // no path at all, as in an empty tree.
    val nodeBounds = tree.getPathBounds(path) ?: return false
    val row = tree.getRowForPath(path)
    // This editor component is built only to hit-test the mouse point against its laid-out
    // children.
    val editingComponent = getTreeCellEditorComponent(tree, path.lastPathComponent, true, false, false, row)

    val component = getDeepestRendererComponentByEvent(tree, editingComponent, nodeBounds, e)

    return when (component) {
      null -> false
      else -> checkIsEditable(component, tree)
    }
  }

  /**
   * The walk goes from the hit component up to root, and the property must equal true; if it is
   * missing or false on every component in that chain, editing is refused.
   */
  private fun checkIsEditable(activeComponent: JComponent, root: JComponent): Boolean {
    return activeComponent
      .pathToRoot(root)
      .mapNotNull { it as? JComponent }
      .any { it.getClientProperty("BeControls.isEditable") == true }
  }

  private fun hackTreeForEditors(tree: JTree?) {
    (tree as? TreeTableTree)?.treeTable?.also {
      it.add(tree)
    }
  }

  /**
   * This is a fixed string, not an edited value; controls such as the toggle button write their
   * changes straight to their own models.
   */
  override fun getCellEditorValue(): Any {
    return "Value"
  }

  override fun stopCellEditing(): Boolean {
    return super.stopCellEditing()
  }

  /**
   * A press whose source is the TreeTableTree leaves the selection unchanged, while events from
   * any other source, including a null event, change it.
   */
  override fun shouldSelectCell(anEvent: EventObject?): Boolean {
    return anEvent?.source !is TreeTableTree
  }

}
