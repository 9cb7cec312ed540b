/*
 * Builds a data provider for backend project view actions from the session and selection found in
 * a parent provider. The inner provider answers cheap keys directly: the IDE view, and copy, cut,
 * paste and delete providers that require file-write access. It hands every other key to a
 * background-thread provider that calls getSlowData. Each request re-reads the selection through
 * the nodes and psiItems getters, so answers follow the selection current at that moment.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CustomizedDataContext
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  /**
   * Returns null unless the parent provider supplies both a project session and a project view
   * selection.
   */
  override fun create(dataProvider: DataProvider): DataProvider? {
    val session = BackendDataKeys.PROJECT_SESSION.getData(dataProvider) ?: return null

    val projectViewSelection = BackendDataKeys.PROJECT_VIEW_SELECTION.getData(dataProvider) ?: return null
    return Provider(session, projectViewSelection)
  }

  private class Provider(
    val session: ClientProjectSession,
    val selection: BackendProjectViewSelection
  ) : DataProvider {
    /**
     * Built once per Provider with a fresh JPanel; the copy, cut and paste providers below are
     * taken from this one instance.
     */
    val delegator: CopyPasteDelegator = BackendProjectViewDataProviderProviderDelegatorClosure(this, session.project, JPanel())

    // Selected project view nodes, or null when none is selected
    val nodes: List<ProjectViewNode<*>>?
      get() = selection.getNodes(session).mapNotNull { it as? ProjectViewNode<*> }.ifEmpty { null }

    /**
     * Maps each selected node through findPsiFileSystemItem and drops nodes with no match; null
     * rather than an empty list, so callers can bail out with ?: return null.
     */
    val psiItems: List<PsiFileSystemItem>?
      get() {
        val nodes = nodes ?: return null
        return nodes.mapNotNull { findPsiFileSystemItem(it) }.ifEmpty { null }
      }

    override fun getData(dataId: String): Any? {
      return when {
        // The slow keys below are resolved only when this nested provider is queried, not while
        // getData runs.
        PlatformDataKeys.BGT_DATA_PROVIDER.`is`(dataId) -> DataProvider { getSlowData(it) }
        // Receives a lambda rather than a list, so the view reads psiItems whenever it asks.
        LangDataKeys.IDE_VIEW.`is`(dataId) -> BackendIdeView { psiItems }
        // Permission is checked on each request; without write access this key yields null.
        PlatformDataKeys.COPY_PROVIDER.`is`(dataId) -> withCheckingPermissions(session) { delegator.copyProvider }
        PlatformDataKeys.CUT_PROVIDER.`is`(dataId) -> withCheckingPermissions(session) { delegator.cutProvider }
        PlatformDataKeys.PASTE_PROVIDER.`is`(dataId) -> withCheckingPermissions(session) { delegator.pasteProvider }
        PlatformDataKeys.DELETE_ELEMENT_PROVIDER.`is`(dataId) -> withCheckingPermissions(session, BackendProjectViewDataProviderProviderGetDataClosure6)
        else -> null
      }
    }

    /**
     * Every branch returns null on an empty selection, except MODULE_CONTEXT and
     * MODULE_CONTEXT_ARRAY.
     */
    fun getSlowData(dataId: String): Any? = when {
      CommonDataKeys.NAVIGATABLE_ARRAY.`is`(dataId) -> {
        val nodes = nodes ?: return null
        nodes.toTypedArray()
      }
      PlatformDataKeys.VIRTUAL_FILE_ARRAY.`is`(dataId) -> {
        val psiItems = psiItems ?: return null
        psiItems.map { it.virtualFile }.toTypedArray()
      }
      CommonDataKeys.VIRTUAL_FILE.`is`(dataId) -> {
        val paths = psiItems ?: return null
        // Only the first file-system item counts, even when several are selected.
        paths.firstOrNull()?.virtualFile
      }
      LangDataKeys.PSI_ELEMENT_ARRAY.`is`(dataId) -> {
        val nodes = nodes ?: return null
        nodes.mapNotNull { it.value as? PsiElement }.toTypedArray()
      }
      LangDataKeys.PSI_ELEMENT.`is`(dataId) -> {
        val nodes = nodes ?: return null
        // A sequence stops at the first node whose value is a PsiElement.
        nodes.asSequence().map { it.value as? PsiElement }.filterNotNull().firstOrNull()
      }
      LangDataKeys.PASTE_TARGET_PSI_ELEMENT.`is`(dataId) -> {
        // Prefer a selected directory, otherwise the directory of the first selected file
        psiItems?.filterIsInstance<PsiDirectory>()?.firstOrNull()
          ?: psiItems?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
      }
      PlatformCoreDataKeys.MODULE.`is`(dataId) -> {
        val items = psiItems ?: return null
        // Gives a module only when all items resolve to one distinct module; files in modules A, A
        // and B give null.
        items
          .mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }
          .distinct()
          .singleOrNull()
      }
      LangDataKeys.MODULE_CONTEXT.`is`(dataId) -> {
        // When zero or several nodes are selected, or no context is found, this returns
        // EXPLICIT_NULL instead of plain null.
        nodes?.singleOrNull()?.let { moduleContext(session.project, it.value) } ?: CustomizedDataContext.EXPLICIT_NULL
      }
      LangDataKeys.MODULE_CONTEXT_ARRAY.`is`(dataId) -> {
        // An empty selection still calls moduleContexts, passing an empty array.
        moduleContexts(session.project, nodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray()
      }
      ModuleGroup.ARRAY_DATA_KEY.`is`(dataId) -> {
        val nodes = nodes ?: return null
        nodes.mapNotNull { it.value as? ModuleGroup }.toTypedArray()
      }
      else -> null
    }

    // Returns the getter's value only when the client may write files
    private fun withCheckingPermissions(session: ClientProjectSession, getter: () -> Any): Any? {
      // The getter runs only after access is granted, so denied clients never build a provider.
      return ClientPermissionManager.getInstance(session).takeIf { it.hasFileWriteAccess() }?.let { getter() }
    }

    /**
     * Checks in order: a value that is itself a file-system item, then any other PSI element's
     * containing file, then a lookup by the node's virtual file.
     */
    private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
      return when {
        node.value is PsiFileSystemItem -> node.value as PsiFileSystemItem
        node.value is PsiElement -> (node.value as PsiElement).containingFile
        node is ProjectViewNode<*> -> node.virtualFile?.let { PsiUtilCore.findFileSystemItem(node.project, it) }
        else -> null
      }
    }
  }
}
