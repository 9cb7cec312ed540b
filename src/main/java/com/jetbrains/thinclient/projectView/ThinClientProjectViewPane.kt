/*
 * Provides a project view pane whose id, title, weight, icon, popup actions and drag-and-drop
 * permission come from a binding's model. The pane lazily builds a tree that displays a
 * ThinClientTreeModel through an AsyncTreeModel wrapper. It publishes the tree through
 * treeProperty until dispose clears it. Refreshes either invalidate the whole underlying model or
 * collect paths through the async model and pass them back to the underlying model. Selection
 * searches the tree for a node id and falls back to a select-in target for a file, while the data
 * snapshot exposes clipboard providers, selected nodes and their virtual files.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.EditSourceOnDoubleClickHandler
import com.intellij.util.getApplication
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

class ThinClientProjectViewPane : AbstractProjectViewPane, AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  val binding: ThinClientProjectViewPaneBinding

  /**
   * Underlying model: invalidation and refresh calls go here, while myAsyncTreeModel wraps it for
   * display and traversal.
   */
  private val myTreeModel: ThinClientTreeModel
  private val myAsyncTreeModel: AsyncTreeModel

  private var myPanel: JComponent? = null

  val model: ThinClientTreeModel
  val selectInTarget: ThinClientProjectViewSelectInTarget
  /**
   * Holds the tree once createComponent has built it; it is null before that and again after
   * dispose.
   */
  val treeProperty: Property<JTree?>

  override fun getId(): String { return binding.model.id }
  override fun getWeight(): Int { return binding.model.weight }
  override fun getTitle(): String {
    return binding.model.name
  }
  /**
   * Uses the model's icon when it is present and converts; otherwise it falls back to the standard
   * project tool window icon.
   */
  override fun getIcon(): Icon {
      binding.model.icon?.fromModel()?.let {
        return it
      }
    return AllIcons.Toolwindows.ToolWindowProject
  }
  /**
   * Every supports* override returns false, so the base pane reports none of these view options as
   * supported for this pane.
   */
  override fun supportsManualOrder(): Boolean { return false }
  override fun supportsAbbreviatePackageNames(): Boolean { return false }
  override fun supportsCompactDirectories(): Boolean { return false }
  override fun supportsFlattenModules(): Boolean { return false }
  override fun supportsHideEmptyMiddlePackages(): Boolean { return false }
  override fun supportsShowExcludedFiles(): Boolean { return false }
  override fun supportsShowLibraryContents(): Boolean { return false }
  override fun supportsShowModules() = false
  override fun supportsFoldersAlwaysOnTop() = false
  override fun supportsSortByType() = false
  override fun supportsSortByTime() = false

  constructor(binding: ThinClientProjectViewPaneBinding) : super(binding.project) {
    this.binding = binding
    myTreeModel = ThinClientTreeModel(binding)
    model = myTreeModel
    // The pane is passed as the parent disposable, so the async wrapper is disposed together with
    // the pane.
    myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    selectInTarget = ThinClientProjectViewSelectInTarget(this)
    treeProperty = Property<JTree?>(null)
  }

  /**
   * The tree and scroll panel are built only once; later calls reuse both and only reapply the
   * look-and-feel to the panel.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      myTree.name = id + seal1793220552
      // The hidden root with visible root handles lets the top-level children show their own
      // expand controls.
      myTree.isRootVisible = false
      myTree.setShowsRootHandles(true)
      TreeUtil.installActions(myTree)

      ToolTipManager.sharedInstance().registerComponent(myTree)
      object : EditSourceOnDoubleClickHandler.TreeMouseListener(myTree) {}.installOn(myTree)

      // This has to run after myTree is assigned, because the shortcuts are registered on
      // getTree().
      initTreeHandlers()

      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
      // Published only after the tree is fully configured, so observers of treeProperty never see
      // a half-initialised tree.
      treeProperty.set(myTree)
      myTree.addMouseListener(object : MouseAdapter() {})
      myTree.addTreeSelectionListener(RestoreSelectionListener())
      PopupHandler.installPopupMenu(
        getTree(),
        binding.model.popupActionGroup, seal1793220556
      )
    }

    // The first call wraps the tree; later calls refresh the existing panel's UI instead of
    // creating a second panel.
    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    } else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel!!
  }

  override fun dispose() {
    // Cleared before the base disposal, so observers release the tree before the pane tears it
    // down.
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    object : DumbAwareAction() {
        override fun getActionUpdateThread() = ActionUpdateThread.EDT

        /**
         * Escape clears the cut marks and invalidates the model, so nodes redraw without their cut
         * state; when nothing is marked, update disables the action.
         */
        override fun actionPerformed(e: AnActionEvent) {
            ThinClientCopyPasteProvider.cutMarker.clear()
            updateFromRoot()
        }

        override fun update(e: AnActionEvent) {
            e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
        }

    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())

    object : DumbAwareAction() {
        override fun getActionUpdateThread() = ActionUpdateThread.EDT
        // Enter navigates to the ids from getNavigatableIDs and is enabled only when that list is
        // non-empty.
        override fun actionPerformed(e: AnActionEvent) {
          binding.navigate(getNavigatableIDs(e), true)
        }

        override fun update(e: AnActionEvent) {
          e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty()
        }

    }.registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
  }

  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

    val selectedNodes = this.selectedNodes
    val selectedVirtualFiles = this.selectedVirtualFiles
    // SELECTED_ITEM is set only when exactly one node is selected. For example, selecting two
    // nodes gives null here, while SELECTED_ITEMS holds both.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes)
    sink.set(CommonDataKeys.VIRTUAL_FILE, selectedVirtualFiles.singleOrNull())
    // Gives null instead of an empty array when no selected node has a file.
    sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, selectedVirtualFiles.takeIf { selectedVirtualFiles.any() })
    // Always reports that a right split is possible, and navigates with the extra flag set to
    // true.
    sink.set(OpenInRightSplitActionProvider.DATA_KEY, object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
        return true
      }

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(getNavigatableIDs(e), true, true)
        return true
      }
    })
  }

  protected fun enableDnD() {
    // Drag and drop needs a real UI, the model's permission and the registry switch
    val shouldBeStarted: Boolean = !getApplication().isHeadlessEnvironment
        && binding.model.dndEnabled
        && Registry.`is`("tab.drag.thin.client")

    // Source and target are registered only when all three conditions hold; otherwise the tree
    // keeps dragging disabled.
    if (shouldBeStarted) {
      myTree.setDragEnabled(true)
      val dndTarget = ThinClientDnDTarget(this)
      val dndSource = ThinClientDnDSource(this)
      val dndManager = DnDManager.getInstance()
      dndManager.registerSource(dndSource, myTree)
      dndManager.registerTarget(dndTarget, myTree)
    }
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * The restoreExpandedPaths flag is ignored; every refresh goes through the same invalidation.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Returns REJECTED before createComponent has run. Otherwise it reports DONE as soon as the
   * model is invalidated, without waiting for the reload.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) {
      return ActionCallback.REJECTED
    }

    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  fun updatePresentationsFromRoot() {
    if (myTree == null) {
      return
    }

    // Visits every path that is already loaded (allowLoading is false, so nothing new is fetched),
    // then refreshes presentations only, since the structure flag is false.
    myTreeModel.runOrInvokeLater {
      val paths = ArrayList<TreePath>()
      myAsyncTreeModel.accept(TreeVisitor { p: TreePath ->
        paths.add(p)
        TreeVisitor.Action.CONTINUE
      }, false).onSuccess {
        myTreeModel.refresh(paths, false)
      }
    }
  }

  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      // The visitor picks at most one path; the structure flag decides whether that node's
      // children are reloaded or only its presentation is.
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
        if (it == null) {
          // Nothing to refresh
          return@onSuccess
        }

        myTreeModel.refresh(listOf(it), structure)
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    // The callback from selectCB is dropped, so callers of this override cannot observe the
    // outcome.
    selectCB(element, file, requestFocus)
  }

  fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val result = ActionCallback()
    val node: ThinClientProjectViewNode? = element as? ThinClientProjectViewNode

    // The node is used only when it is a ThinClientProjectViewNode that has an id.
    val selectionPromise = if (node != null && node.id != null) {
        // Selecting existing element in the tree
        select(node.id!!, requestFocus)
    } else {
        // Cannot find element
        Promises.cancelledPromise()
    }

    // The cancelled promise takes the error branch directly, so a node without an id goes straight
    // to the file fallback, which is tried only when a file was given.
    selectionPromise.onSuccess {
        result.setDone()
    }.onError {
        if (file != null) {
            // Try go to file, if it's possible
            selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
              result.setDone()
            }.onError {
              result.setRejected()
            }
        } else {
            result.setRejected()
        }
    }

    return result
  }

  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
    // The visitor matches the node with this id within the binding's model.
    val visitor: ThinClientTreeVisitor = ThinClientTreeVisitor(binding.model, id)
    if (LOG.isDebugEnabled) {
      LOG.debug(seal241076112)
    }
    return this.select(visitor, requestFocus)
  }

  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    // Expands and loads nodes until the visitor's path is visible, then selects it; focus moves
    // only when requested. A null path is left unselected.
    return TreeUtil.promiseMakeVisible(getTree(), visitor).onSuccess {
      if (it == null) return@onSuccess

      TreeUtil.selectPath(getTree(), it)

      if (!requestFocus) return@onSuccess

      getTree().requestFocus()
    }
  }

  private val selectedNodes: Array<AbstractTreeNode<*>>
    get() {
      // The base selection is filtered to AbstractTreeNode instances.
      return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    }
  private val selectedVirtualFiles: Array<VirtualFile> get() {
    val selectedNodes = this.selectedNodes
    val files = ArrayList<VirtualFile>()
    // Only ThinClientProjectViewNode entries with a non-null virtualFile contribute, in selection
    // order. For example, three selected nodes where one is another node type and one has no file
    // give a one-element array.
    for (node in selectedNodes) {
        val thinNode = node as? ThinClientProjectViewNode
        val file = thinNode?.virtualFile
        if (file != null) {
            files.add(file)
        }
    }
    return files.toTypedArray()
  }
}
