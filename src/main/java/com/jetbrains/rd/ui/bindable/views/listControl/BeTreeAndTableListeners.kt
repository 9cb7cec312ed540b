/*
 * Builds the Swing listeners and component settings that connect a tree or tree-table view to a
 * BeTreeGrid view model. Key, mouse, focus, selection and expansion events become property writes
 * or signal fires on the model. The tree nodes are DefaultMutableTreeNode instances whose line()
 * gives the model row. Each returned listener only acts once the caller registers it on a
 * component. The JComponent extensions instead configure the component directly (focus handling,
 * speed search, filtering).
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.SpeedSearchComparator
import com.intellij.ui.TableUtil
import com.intellij.ui.TreeSpeedSearch
import com.intellij.ui.TreeTableSpeedSearch
import com.intellij.ui.speedSearch.SpeedSearch
import com.intellij.ui.speedSearch.SpeedSearchSupply
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeSpeedSearch
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.DoubleClickBehavior
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlagOnItem
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rd.util.reactive.fire

import java.awt.BorderLayout
import java.awt.event.ActionEvent
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.KeyListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionListener

import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.event.TreeWillExpandListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/**
 * Space toggles the checkbox of every selected node only when the component has no speed search
 * supply. Otherwise the space goes to the search. A matching event is consumed even if no node had
 * a checkbox to toggle.
 */
fun toggleCheckboxOnSpaceBar(): KeyListener = object : KeyAdapter() {

  fun isToggleEvent(component: JComponent, e: KeyEvent) = e.keyCode == KeyEvent.VK_SPACE && SpeedSearchSupply.getSupply(component) == null

  override fun keyPressed(e: KeyEvent) {
    val (component, tree) = getComponentAndTree(e.source)

    if (isToggleEvent(component, e)) {
      tree.selectionPaths?.forEach { toggle(it.lastPathComponent as DefaultMutableTreeNode); component.repaint() }
      e.consume()
      component.repaint()
    }
  }
}

/**
 * Acts on the first BeCheckbox under the node's line and returns false if there is none or it is
 * not visible. A checkbox with no visibility value counts as Visible. A null value counts as
 * unchecked, so null becomes true.
 */
private fun toggle(o: DefaultMutableTreeNode): Boolean {
  val line = o.line()
  val checkBox = line.descendantsOfType(BeCheckbox::class.java).firstOrNull() ?: return false

  if (checkBox.visible.valueOrDefault(ControlVisibility.Visible) != ControlVisibility.Visible) return false

  checkBox.property.value = !(checkBox.property.value ?: false)

  return true
}

/**
 * With DEFAULT_IDE, a double-click on a node with children returns false and leaves the event
 * unconsumed. Any other hit node consumes the event and runs either navigateOverride or the line's
 * signal, never both. Clicks that find no node return false.
 */
fun navigateOnDoubleClick(doubleClickBehavior: DoubleClickBehavior,
                          navigateOverride: ((MouseEvent) -> Unit)? = null) = object : DoubleClickListener() {
  override fun onDoubleClick(event: MouseEvent): Boolean {
    val node = findTreeNodeByEvent(event) ?: return false

    if (node.childCount > 0 && doubleClickBehavior == DoubleClickBehavior.DEFAULT_IDE) return false

    event.consume()
    if (navigateOverride != null) {
      navigateOverride(event)
      return true
    }
    node.line().signal.fire()
    return true
  }

  // nodeAtPoint may give null or a different node type; the safe cast turns both into null, so the
  // click is ignored.
  private fun findTreeNodeByEvent(e: MouseEvent): DefaultMutableTreeNode? = when (val source = e.source) {
    is TreeTable -> source.nodeAtPoint(e.point) as? DefaultMutableTreeNode
    is Tree -> source.nodeAtPoint(e.point) as? DefaultMutableTreeNode
    else -> null
  }
}

/**
 * Runs before the tree's own expand or collapse. Each change is passed as a closure to
 * updateFromUi.ignoreOnReentrancy, keyed by the affected node.
 */
fun sendExpandToModel(updateFromUi: UpdateFlagOnItem<DefaultMutableTreeNode>, logger: Logger)
  = object : TreeWillExpandListener {
  override fun treeWillCollapse(event: TreeExpansionEvent) {
    setExpanded(event.path.lastPathComponent, false)
  }

  override fun treeWillExpand(event: TreeExpansionEvent) {
    setExpanded(event.path.lastPathComponent, true)
  }

  private fun setExpanded(inputNode: Any?, isExpanded: Boolean) {
    // Hard cast: a tree model whose nodes are not DefaultMutableTreeNode throws here.
    val node = inputNode as DefaultMutableTreeNode

    updateFromUi.ignoreOnReentrancy(node, BeTreeAndTableListenersSendExpandToModelSetExpandedClosure1x1(node, logger, isExpanded))
  }
}

fun sendSelectionToModel(updateFromUi: UpdateFlagOnItem<DefaultMutableTreeNode>, logger: Logger)
  = object : TreeSelectionListener {
  override fun valueChanged(e: TreeSelectionEvent?) {
    e ?: return

    logger.trace { "changed ${e.toLog()}" }

    // The event lists both newly selected and deselected paths, and isAddedPath(i) tells them
    // apart. For example, moving selection from A to B gives A with false and B with true.
    for (i in 0 until e.paths.size) {
      updateModelSelection(e.paths[i], e.isAddedPath(i))
    }
  }

  private fun updateModelSelection(path: TreePath, isSelected: Boolean) {
    val node = path.lastPathComponent as DefaultMutableTreeNode

    updateFromUi.ignoreOnReentrancy(node,  BeTreeAndTableListenersSendSelectionToModelUpdateModelSelectionClosure1x1(logger, node, isSelected))
  }
}

fun autoScrollToSelection(tree: Tree)  = object : TreeSelectionListener {
  override fun valueChanged(e: TreeSelectionEvent?) {
    // newLeadSelectionPath is null when the selection is cleared, and scrollPathToVisible ignores
    // a null path.
    tree.scrollPathToVisible(e?.newLeadSelectionPath)
  }
}

fun autoScrollToEnd(tree: Tree) = object : TreeModelListener {
  private fun scrollToEnd() {
    // On an empty tree, rowCount 0 gives row -1 and getPathForRow returns null, so nothing
    // scrolls. Node content changes do not scroll; only inserts, removals and structure changes
    // do.
    val row = tree.rowCount - 1
    val lastRowPath = tree.getPathForRow(row)
    tree.scrollPathToVisible(lastRowPath)
  }

  override fun treeNodesChanged(e: TreeModelEvent?) {}

  override fun treeNodesInserted(e: TreeModelEvent?) {
    scrollToEnd()
  }

  override fun treeNodesRemoved(e: TreeModelEvent?) {
    scrollToEnd()
  }

  override fun treeStructureChanged(e: TreeModelEvent?) {
    scrollToEnd()
  }
}

/**
 * When the model's focus signal fires, focus is requested only if this component does not already
 * have it. The request goes to the target IdeFocusManager reports for the component.
 */
fun JComponent.enableStartEditingOnFocus(viewModel: BeTreeGrid, lifetime: Lifetime) {
  viewModel.focus.advise(lifetime) {
    val ideFocusManager = IdeFocusManager.getGlobalInstance()

    if (!hasFocus()) {
      ideFocusManager.getFocusTargetFor(this)?.requestFocusInWindow()
    }
  }
  // Makes an edit end when focus leaves the table.
  putClientProperty("terminateEditOnFocusLost", true)
  // Rebinds doCancel (the table's Escape action) to stopCellEditing, which commits the edit
  // instead of discarding it.
  actionMap.put("doCancel", object : AbstractAction() {
    override fun actionPerformed(e: ActionEvent) {
      when (val component = this@enableStartEditingOnFocus) {
        is TreeTable -> component.cellEditor?.stopCellEditing()
        is JTree -> component.cellEditor?.stopCellEditing()
        else -> {}
      }
    }
  })
}

fun sendMouseClickToModel(viewModel: BeTreeGrid) = object : MouseAdapter() {
  override fun mouseReleased(e: MouseEvent?) {
    // 502 is MouseEvent.MOUSE_RELEASED. Because && binds tighter than ||, a null event also passes
    // here. However, the clickCount check then returns for it, so only non-null, unconsumed single
    // action clicks reach the model.
    if (e == null || UIUtil.isActionClick(e, 502) && !UIUtil.isSelectionButtonDown(e) && !e.isConsumed) {
      if (e?.clickCount != 1) return
      val tree: JTree? = e.component as? JTree
      if (tree != null) {
        val closestPathForLocation = tree.getClosestPathForLocation(e.x, e.y)
        if (closestPathForLocation != null) {
          val pathBounds = tree.getPathBounds(closestPathForLocation)
          // A click left of the row's bounds (the indent and expand handle area) does not fire
          // mouseClicked.
          if (pathBounds != null && e.x < pathBounds.x) return
        }
      }

      viewModel.mouseClicked.fire()
    }
  }
}

fun sendKeyboardEnterToModel(viewModel: BeTreeGrid) = object : KeyAdapter() {
  override fun keyPressed(e: KeyEvent) {
    if (e.keyCode == KeyEvent.VK_ENTER) {
      viewModel.enter.fire()
    }
  }
}

/**
 * Runs only when the model has rows. A BeTreeTable with no selected rows gets row 0 and column 0
 * selected. One with rows but no selected column gets column 0 added, so a cell is current. A
 * plain tree gets its first node selected only if nothing is selected.
 */
fun onFocusAddSelectionIfNotSet(component: JComponent, tree: Tree, viewModel: BeTreeGrid) = object : FocusAdapter() {
  override fun focusGained(e: FocusEvent?) {
    if (viewModel.fakeRoot.children.any()) {
      if (component is BeTreeTable) {
        if (component.selectedRowCount == 0) {
          TableUtil.selectRows(component as JTable?, intArrayOf(0));
          component.columnModel.selectionModel.addSelectionInterval(0, 0)
        }
        else {
          if (component.columnModel.selectionModel.isSelectionEmpty) {
            component.columnModel.selectionModel.addSelectionInterval(0, 0)
          }
        }
      }
      else {
        if (tree.isSelectionEmpty) {
          TreeUtil.selectFirstNode(tree)
        }
      }
    }
  }
}

fun sendFocusGainedToModel(component: JComponent, viewModel: BeTreeGrid) = object : FocusAdapter() {
  override fun focusGained(e: FocusEvent?) {
    // Fires focus only when the component itself is not the focus owner at the time of the event.
    if (!component.isFocusOwner)
      viewModel.focus.fire()
  }
}

/**
 * Components other than BeTree and BeTreeTable get no motion listener.
 */
fun JComponent.getMouseMotionListener(): MouseMotionListener? = when (this) {
  is BeTree -> TreeMouseMotionListener(this)
  is BeTreeTable -> TreeTableMouseMotionListener(this)
  else -> null
}

fun JComponent.addSpeedSearch() {
  when (this) {
    is BeTree -> {
      // Other component types get no speed search.
      TreeSpeedSearch.installOn(this as JTree?).comparator = SpeedSearchComparator(false)
    }
    is BeTreeTable -> {
      TreeTableSpeedSearch.installOn(this as TreeTable).comparator = SpeedSearchComparator(false)
    }
  }
}

/**
 * Does nothing unless the component is a Tree. The filter field is placed at the top of the given
 * panel.
 */
fun JComponent.enableFiltering(viewModel: BeTreeGrid, panel: JPanel) {
  if (this is Tree) {
    val filteringTree = BeFilteringTree(this, viewModel)

    val searchField = filteringTree.installSearchField().apply {
      isOpaque = false
      border = JBUI.Borders.empty()
      textEditor.border = JBUI.Borders.empty(2, 5, 2, 0)
      if (ExperimentalUI.isNewUI()) {
        textEditor.putClientProperty("JTextField.Search.Icon", AllIcons.Actions.Search)
      }
    }

    panel.add(searchField, BorderLayout.NORTH)

    val speedSearch = filteringTree.searchModel.speedSearch as SpeedSearch
    // In auto mode the tree itself feeds keystrokes to the speed search. The field starts hidden
    // and cannot take focus, so typing stays in the tree.
    if (viewModel.configuration.speedSearch.valueOrNull == BeSpeedSearch.ENABLED_FILTER_AUTO) {
      addKeyListener(speedSearch)
      searchField.isVisible = false
      searchField.textEditor.let {
        it.isFocusable = false
        it.background = UIUtil.getTextFieldBackground()
      }
      // The first change while the field is hidden shows it, whatever the text. Later, a change to
      // empty text hides it again. Each change ends with revalidate, so the panel lays itself out
      // with or without the field.
      speedSearch.addChangeListener {
        if (!searchField.isVisible) {
          searchField.isVisible = true
        } else {
          // Assumes the change event carries a String value; anything else throws.
          val newValue = it.newValue as String
          if (newValue.isEmpty() && searchField.isVisible) {
            searchField.isVisible = false
          }
        }
        panel.revalidate()
      }
    }
  }
}
