/*
 * Builds a Swing view for a BeTreeGrid model. It uses a TreeTable when the grid has more than one
 * column and a plain Tree otherwise, places it in a scroll pane, and wraps that in a panel that
 * forwards data lookups to the view. The constructor sets up renderers, the editor, selection
 * modes, focus, mouse and key handling, validation borders and filtering or speed search. It then
 * binds the model's child list to nodes under a hidden root. Selection and expansion coming from
 * the model pass through per-node UpdateFlagOnItem guards that the UI listeners also use.
 * Refilters of larger trees are merged through a queue whose disposal follows the constructor's
 * lifetime.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.ui.ClientProperty
import com.intellij.ui.FilteringTree
import com.intellij.ui.ScrollingUtil
import com.intellij.ui.TableUtil
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.ui.treeStructure.treetable.TreeTableModelAdapter
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.tree.ExpandOnDoubleClick
import com.intellij.util.ui.tree.TreeUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeSpeedSearch
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.BeTreeSelection
import com.jetbrains.ide.model.uiautomation.DoubleClickBehavior
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlagOnItem
import com.jetbrains.rd.ui.bedsl.extensions.bindFocus
import com.jetbrains.rd.ui.bindable.BeActionSupport
import com.jetbrains.rd.ui.bindable.getRenderer
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellEditor
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellRenderer
import com.jetbrains.rd.ui.bindable.views.utils.PassFocusThroughTo
import com.jetbrains.rd.ui.bindable.views.utils.bindDefaultProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.ui.bindableUi.views.utils.resizeParentPopup
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toSideBorder
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toSwingBorder

import java.awt.BorderLayout
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.event.MouseEvent
import java.util.Collections

import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTree
import javax.swing.ListSelectionModel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeSelectionModel

import kotlin.math.min

/**
 * The lifetime bounds every subscription made in the constructor and the parent disposable of the
 * update queue.
 */
class BeTreeOrTable(lifetime: Lifetime, private val viewModel: BeTreeGrid) {
    private val panel = TreeOrTableWrapper()
    /**
     * Shared between the UI selection listener and bindSelection, so a model-side selection change
     * for a node is applied through ignoreOnReentrancy on that node.
     */
    private val selectionUpdateFromUi = UpdateFlagOnItem<DefaultMutableTreeNode>()
    /**
     * The same guard for expansion, shared between the will-expand listener and bindExpanded.
     */
    private val expandedUpdateFromUi = UpdateFlagOnItem<DefaultMutableTreeNode>()
    private val scrollPane = JBScrollPane()
    /**
     * Merge key for queued refilters: queue calls with this identity inside the merge window
     * collapse into one run.
     */
    private val updateIdentity = this::class.simpleName!!
    /**
     * Batches refilters over a 100 ms window. The queue is disposed with a nested disposable of
     * the lifetime.
     */
    private val updateQueue = MergingUpdateQueue(
        "BeTreeOrTable updates",
        100,
        true,
        null,
        lifetime.createNestedDisposable()
    )

    init {
        val columnDefinitions = viewModel.configuration.columnDefinitions
        val columnAlignments = columnDefinitions.map{ it.alignment }
        // One renderer instance serves every column and is also set as the tree renderer below.
        // Highlighting is on only when speed search is ENABLED_HIGHLIGHT.
        val treeTableCellRenderer = RdCellRenderer(columnAlignments, viewModel.configuration.speedSearch.valueOrNull == BeSpeedSearch.ENABLED_HIGHLIGHT)
        val columns = columnDefinitions
            .mapIndexed { index, it ->
                TreeGridListColumn(
                    treeTableCellRenderer,
                    it, index, columnAlignments)
            }
            .toTypedArray()
        // Invisible root with a null user object. Model lines become its children through
        // subscribeChildrenToUpdates, and isRootVisible is turned off below.
        val root = DefaultMutableTreeNode(null)
        val isList = viewModel.configuration.showAsList
        val isSingleColumn = viewModel.configuration.columnDefinitions.size == 1

        // The tree holds the nodes. viewComponent is what the scroll pane shows: the TreeTable for
        // several columns, or the same Tree for one column.
        val (model, tree, viewComponent) = buildTreeOrTableCore(lifetime, columns, root, isList, viewModel)
        scrollPane.setViewportView(viewComponent)
        panel.add(scrollPane, BorderLayout.CENTER)
        // This is null when the view is not a DataProvider, and then the wrapper's getData returns
        // null.
        panel.treeOrTableDataProvider = viewComponent as? DataProvider
        ClientProperty.put(scrollPane, UIUtil.KEEP_BORDER_SIDES, viewModel.configuration.showBorders.toSideBorder())
        scrollPane.border = viewModel.configuration.showBorders.toSwingBorder()

        if (viewComponent is TreeTable) {
            viewComponent.setSelectionMode(if (viewModel.configuration.selection == BeTreeSelection.Multi) ListSelectionModel.MULTIPLE_INTERVAL_SELECTION else ListSelectionModel.SINGLE_SELECTION)
            viewComponent.tree.isRequestFocusEnabled = false
            viewComponent.border = JBUI.Borders.empty()
            if (isList && viewModel.configuration.infiniteCycleScroll.valueOrDefault(false)) {
                ScrollingUtil.installActions(viewComponent)
                viewComponent.tree
            }
            // Cell selection is enabled only with several columns and auto editing.
            // autoStartOnSelection checks this flag before it acts.
            if (!isSingleColumn && viewModel.configuration.autoStartEditing) {
                viewComponent.cellSelectionEnabled = true
            }
        }

        if (viewComponent is Tree) {
            val visibleRowsCount = viewModel.configuration.visibleRowsCount
            viewComponent.selectionModel.selectionMode = if (viewModel.configuration.selection == BeTreeSelection.Multi) TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION else TreeSelectionModel.SINGLE_TREE_SELECTION
            // Zero or a negative count leaves the tree's own visible row count unchanged.
            if (visibleRowsCount > 0) {
                viewComponent.visibleRowCount = visibleRowsCount
            }
            if (viewModel.configuration.showAsList) {
                viewComponent.setAdditionalRowsCount(0)
            }
        }
        scrollPane.addFocusListener(PassFocusThroughTo(viewComponent))

        tree.cellRenderer = treeTableCellRenderer
        tree.cellEditor = RdCellEditor(tree, columnAlignments)
        // In Swing, a row height of 0 lets each row take its renderer's preferred height.
        tree.setRowHeight(0)
        viewComponent.addKeyListener(toggleCheckboxOnSpaceBar())
        addFocusBehavior(viewComponent, tree)
        // When a backend double-click action is found, it replaces the default navigation handler;
        // otherwise null is passed.
        navigateOnDoubleClick(viewModel.configuration.doubleClickBehavior, overrideNavigateIfDoubleClickActionIdSet(viewComponent, viewModel)).installOn(viewComponent)
        // With this behaviour, a double click does not also expand or collapse the node.
        if (viewModel.configuration.doubleClickBehavior == DoubleClickBehavior.ALWAYS_EXECUTE_SIGNAL) {
            ExpandOnDoubleClick.NEVER.installOn(tree)
        }
        viewComponent.addMouseListener(sendMouseClickToModel(viewModel))
        viewComponent.addKeyListener(sendKeyboardEnterToModel(viewModel))
        if (viewModel.configuration.autoStartEditing)
            viewComponent.enableStartEditingOnFocus(viewModel, lifetime)
        viewModel.configuration.backendContextMenu?.also {
            viewComponent.addBackendContextMenu(lifetime, it.backendMenuGroupId)
        }

        // Editing is enabled at the tree level; whether a given cell edits is left to the cell
        // editor and the model.
        tree.isEditable = true
        tree.isRootVisible = false
        tree.setChildIndent(viewModel.configuration.childOffsetSize)

        tree.addTreeSelectionListener(sendSelectionToModel(selectionUpdateFromUi, logger))
        tree.addTreeWillExpandListener(sendExpandToModel(expandedUpdateFromUi, logger))
        // Flat lists show no root handles and no expandable-item popups.
        tree.showsRootHandles = !isList
        tree.isExpandableItemsEnabled = !isList
        val autoScroller = autoScrollToEnd(tree)
        val autoScrollerOnSelected = autoScrollToSelection(tree)
        // The autoscroll setting is re-applied each time it changes; the closure receives both
        // scrollers, the model and the lifetime.
        viewModel.configuration.autoScroll.advise(lifetime, BeTreeOrTableClosure2(tree, autoScrollerOnSelected, model, lifetime, autoScroller))
        viewModel.configuration.selectOnMouseOver.advise(lifetime, BeTreeOrTableClosure3(viewComponent, lifetime))
        addFiltersAndSpeedSearchIfNecessary(tree)
        // Binds the fake root's child lines to nodes under root. visibleRowsCount is passed on for
        // refilter decisions.
        subscribeChildrenToUpdates(lifetime, tree, viewComponent, model, root, viewModel.fakeRoot.children, viewModel.configuration.visibleRowsCount)
        viewModel.bindFocus(lifetime, viewComponent)
        viewModel.enabled.advise(lifetime, BeTreeOrTableClosure4(viewComponent))
        // Captured before any validation result arrives, so a passed or unrecognised state
        // restores the configured border.
        val defaultBorder = scrollPane.border
        viewModel.validationResult.advise(lifetime) {
            scrollPane.border = when (it.state) {
                // The error and warning colours depend on whether the scroll pane has focus at the
                // moment the result arrives.
                ValidationStates.validationError -> JBUI.Borders.customLine(JBUI.CurrentTheme.Focus.errorColor(scrollPane.hasFocus()))
                ValidationStates.validationWarning -> JBUI.Borders.customLine(JBUI.CurrentTheme.Focus.warningColor(scrollPane.hasFocus()))
                ValidationStates.validationPassed -> defaultBorder
                else -> defaultBorder
            }
            viewComponent.toolTipText = it.resultMessage
        }
        // Requests a validation pass once, after the result handler above has been subscribed.
        viewModel.revalidate.fire(ValidationTrigger.ValueChanged)
        viewModel.bindDefaultProperties(lifetime, viewComponent)
    }

    /**
     * Attaches the focus listeners that select something when nothing is selected and report focus
     * gain to the model.
     */
    private fun addFocusBehavior(component: JComponent, tree: Tree) {
        component.addFocusListener(onFocusAddSelectionIfNotSet(component, tree, viewModel))
        component.addFocusListener(sendFocusGainedToModel(component, viewModel))
        // Tab leaves the component with one column or without auto editing; otherwise the
        // component keeps its own Tab handling.
        if (viewModel.configuration.columnDefinitions.size == 1 || !viewModel.configuration.autoStartEditing) {
            setChangeFocusOnTab(component)
        }
    }

    /**
     * Restores the focus manager's default forward and backward traversal keys, which JTable
     * otherwise binds to moving between cells.
     */
    private fun setChangeFocusOnTab(component: JComponent) {
        component.setFocusTraversalKeys(
            KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
            KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS
            )
        )
        component.setFocusTraversalKeys(
            KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
            KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
                KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS
            )
        )
    }

    /**
     * At most one mode applies: both filter modes install filtering on the panel, highlight adds
     * speed search, and null or any other value adds nothing.
     */
    private fun addFiltersAndSpeedSearchIfNecessary(component: JComponent) {
        val isAutoFilter = viewModel.configuration.speedSearch.valueOrNull == BeSpeedSearch.ENABLED_FILTER_AUTO
        val isAlwaysVisibleFilter = viewModel.configuration.speedSearch.valueOrNull == BeSpeedSearch.ENABLED_FILTER_ALWAYS_VISIBLE
        val isHighlightSearch = viewModel.configuration.speedSearch.valueOrNull == BeSpeedSearch.ENABLED_HIGHLIGHT
        when {
            isAutoFilter || isAlwaysVisibleFilter -> component.enableFiltering(viewModel, panel)
            isHighlightSearch -> component.addSpeedSearch()
        }
    }

    /**
     * Returns null when there is no backend context menu, no double-click action id, or no backend
     * action found for that id.
     */
    private fun overrideNavigateIfDoubleClickActionIdSet(component: Component, viewModel: BeTreeGrid): ((MouseEvent) -> Unit)? {
        val backendContextMenu = viewModel.configuration.backendContextMenu
        return backendContextMenu?.doubleClickActionId?.let { doubleClickActionId ->
            BeActionSupport.instance.tryFindBackendAction(backendContextMenu.backendMenuGroupId, doubleClickActionId)
        }?.let {
            BeTreeOrTableOverrideNavigateIfDoubleClickActionIdSetClosure(it, component)
        }
    }

    /**
     * Does nothing unless the model is a SearchTreeModel. With visibleRowsCount 10, the threshold
     * is min(10, 30) = 10, so 7 top-level children refilter now and 10 are queued. With
     * visibleRowsCount 0, every refilter is queued.
     */
    internal fun JTree.scheduleRefilter(visibleRowsCount: Int) {
        val searchModel = this.model as? FilteringTree.SearchTreeModel ?: return
        // small trees are refiltered right away, larger ones through the merging queue
        if (this.model.getChildCount(this.model.root) < min(visibleRowsCount, MAX_SYNCHRONOUS_UPDATES))
            searchModel.updateStructure()
        else updateQueue.queue(Update.create(updateIdentity) {
            searchModel.updateStructure()
            // Only the queued path resizes the parent popup after the structure update.
            this@scheduleRefilter.resizeParentPopup(true, true)
        })
    }


    /**
     * More than one column yields a BeTreeTable over a ListTreeTableModelOnColumns, which also
     * serves as the DefaultTreeModel. One or zero columns yields a BeTree whose tree and view are
     * the same object.
     */
    private fun buildTreeOrTableCore(
        lifetime: Lifetime, columns: Array<TreeGridListColumn>, root: DefaultMutableTreeNode,
        showAsList: Boolean, viewModel: BeTreeGrid,
    ): Triple<DefaultTreeModel, Tree, JComponent> {

        return if (columns.size > 1) {
            val model = ListTreeTableModelOnColumns(root, columns)
            val treeTable = BeTreeTable(lifetime, model, showAsList, columns, viewModel, scrollPane)
            val treeModel: DefaultTreeModel = model
            val tree: Tree = treeTable.tree
            // The header is removed when every column name is blank or the configuration turns
            // headers off.
            if (columns.all { it.columnDefinition.columnName.isBlank() } || !viewModel.configuration.hasHeader) {
                treeTable.tableHeader = null
            }
            val sortableColumns = columns.map { it.columnDefinition.isSortable }.toTypedArray()
            // A backend row sorter is installed only if at least one column is sortable. The flag
            // array follows column order, and viewToModelMap is handed to the sorter.
            if (sortableColumns.any { it }) {
                treeTable.rowSorter = BackendRowSorter(
                    lifetime,
                    treeTable.model,
                    sortableColumns,
                    viewModel.viewToModelMap,
                    BeTreeOrTableBuildTreeOrTableCoreClosure3(viewModel)
                )
            }
            Triple(treeModel, tree, treeTable)
        } else {
            val model = DefaultTreeModel(root)
            val tree = BeTree(lifetime, model, showAsList, viewModel)
            Triple(model, tree, tree)
        }
    }

    /**
     * Each column element that has a renderer registers an update for this node, bounded by the
     * lifetime; elements without a renderer are skipped.
     */
    internal fun invalidateTreeOnRendererUpdate(
        line: BeTreeGridLine, lifetime: Lifetime,
        treeModel: DefaultTreeModel, newChild: DefaultMutableTreeNode
    ) {
            for(element in line.columnElements) {
                element.getRenderer()?.addUpdate(element, lifetime, BeTreeOrTableInvalidateTreeOnRendererUpdateClosure1x1(treeModel, newChild))
            }
    }

    internal fun subscribeChildrenToUpdates(
        parentLifetime: Lifetime,
        tree: Tree,
        component: JComponent,
        treeModel: DefaultTreeModel,
        parent: DefaultMutableTreeNode,
        children: IMutableViewableList<BeTreeGridLine>,
        visibleRowsCount: Int
    ) {

        // The prefix is indented by the parent's depth, so trace lines show the hierarchy.
        val s = spaces(parent.level) + "subChildren"
        logger.trace { "$s (${parent.toLog()})" }
        children.adviseAddRemove(parentLifetime, BeTreeOrTableSubscribeChildrenToUpdatesClosure2(treeModel, parent, tree, this, parentLifetime, component, s, visibleRowsCount))
    }

    /**
     * Applies the model's expansion state for this node to the tree, through the expansion guard
     * for the same node; name is passed to the closure.
     */
    internal fun bindExpanded(lifetime: Lifetime, line: BeTreeGridLine, name: String, node: DefaultMutableTreeNode, tree: Tree) {
        line.isExpanded.advise(lifetime) { isExpand: Boolean ->
            expandedUpdateFromUi.ignoreOnReentrancy(node, BeTreeOrTableBindExpandedClosure1x1(node, tree, isExpand, name))
        }
    }


    internal fun bindSelection(lifetime: Lifetime, component: JComponent, line: BeTreeGridLine, node: DefaultMutableTreeNode) {
        logger.trace { "bindSelection (${node.toLog()})" }
        // A line that is already selected when bound is selected immediately, and the trace line
        // marks this as "static".
        if (line.isSelected.value) {
            selectNode(component, node, "static")
        }
        line.isSelected.advise(lifetime) { isSelected: Boolean ->
            selectionUpdateFromUi.ignoreOnReentrancy(node, BeTreeOrTableBindSelectionClosure2x1(isSelected, this@BeTreeOrTable, component, node))
        }
    }


    internal fun selectNode(component: JComponent, node: DefaultMutableTreeNode, logAction: String) {
        logger.trace { "selectNode $logAction (${node.toLog()})" }
        node.let {
            // For a TreeTable, the node is mapped to its tree row, that row is selected in the
            // table, and editing may then start on it.
            if (component is TreeTable) {
                val row = TreeUtil.getRowForNode(component.tree, node)
                TableUtil.selectRows(component, intArrayOf(row))
                autoStartOnSelection(component, row)
            }
            if (component is JTree) {
                val path = TreeUtil.getPathFromRoot(node)
                // When autoscroll is set to anything except DO_NOT_AUTOSCROLL, selectPath selects
                // and scrolls. When it is null or DO_NOT_AUTOSCROLL, the parents are only expanded
                // and the path selected.
                if (viewModel.configuration.autoScroll.valueOrNull != null && viewModel.configuration.autoScroll.valueOrNull != BeScrollSettings.DO_NOT_AUTOSCROLL) {
                    TreeUtil.selectPath(component, path, false)
                } else {
                    component.makeVisible(path)
                    component.selectionPath = path
                }
            }
        }
    }

    /**
     * Acts only when cell selection and auto editing are both on. Column 0 is selected now and
     * again in invokeLater, after pending events. changeSelection then targets the first column
     * whose cell is editable for this row, or 0 when none is editable or the model is not a
     * TreeTableModelAdapter. The extend flag is true only for Multi selection.
     */
    private fun autoStartOnSelection(component: TreeTable, row: Int) {
        if (component.cellSelectionEnabled && viewModel.configuration.autoStartEditing) {
            val headerLocation: ListSelectionModel = component.columnModel.selectionModel
            headerLocation.clearSelection()
            headerLocation.addSelectionInterval(0, 0)
            val st = component.model as? TreeTableModelAdapter
            // The column list is taken now, before the deferred block runs.
            val list = Collections.list(component.columnModel.columns)
            ApplicationManager.getApplication().invokeLater {
                TableUtil.selectRows(component, intArrayOf(row))
                headerLocation.clearSelection()
                headerLocation.addSelectionInterval(0, 0)
                component.changeSelection(
                    row,
                    list.firstOrNull { st?.isCellEditable(row, it.modelIndex) == true }?.modelIndex ?: 0,
                    false,
                    viewModel.configuration.selection == BeTreeSelection.Multi
                )
            }
        }
    }

    /**
     * Returns the wrapper panel, not the inner tree or table.
     */
    fun tryGetComponent(): JComponent {
        return panel
    }

    /**
     * Outer panel that forwards data-context lookups to the inner view when that view is a
     * DataProvider.
     */
    private class TreeOrTableWrapper: JPanel(BorderLayout()), DataProvider {
        var treeOrTableDataProvider: DataProvider? = null

        override fun getData(dataId: String): Any? {
            return treeOrTableDataProvider?.getData(dataId)
        }
    }

    companion object {
        internal val logger: Logger = Logger.getInstance(BeTreeOrTable::class.java)

        /**
         * Upper limit on the top-level child count below which scheduleRefilter refilters
         * synchronously.
         */
        private const val MAX_SYNCHRONOUS_UPDATES = 30
    }
}
