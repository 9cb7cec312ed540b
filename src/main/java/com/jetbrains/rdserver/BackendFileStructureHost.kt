/*
 * Keeps a client's file structure views supplied with the structure of the editor it has selected.
 * selectEditor publishes the editor to selectedEditorFlow, client pings bump refreshFlow, and
 * visibleFlow is true while the tool window, popup or navigation bar is shown. A structure view is
 * built for the editor, flattened into a node list by prepareStructureModel and set on the
 * client's model by sendStructureModelToFrontend. The model is lateinit, so bindWithModel must run
 * before any send, or the send throws UninitializedPropertyAccessException.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.util.treeView.smartTree.TreeElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.document.createDocumentId
import com.jetbrains.rd.ide.model.CodeStructureTreeModel
import com.jetbrains.rd.ide.model.CodeStructureTreeNode
import com.jetbrains.rd.ide.model.CodeStructureTreeNodesList
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.StructureTimestamp
import com.jetbrains.rd.ide.model.StructureType
import com.jetbrains.rd.ide.model.codeStructureTreeModel
import com.jetbrains.rd.platform.util.createJobLifetime
import com.jetbrains.rdserver.core.getProtocolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends a client the structure (file structure tool window, popup, navigation bar) of the editor it has selected,
 * while one of those views is visible on the client, and again whenever the client asks for it.
 */
class BackendFileStructureHost(internal val session: ClientProjectSession, coroutineScope: CoroutineScope) {
  /**
   * A StateFlow keeps only the latest value, and SelectedEditor is a data class, so selecting the
   * same editor and file again emits nothing.
   */
  internal val selectedEditorFlow = MutableStateFlow<SelectedEditor?>(null)
  /**
   * Each increment is a new value, so every ping reaches collectors even though a StateFlow drops
   * values equal to the current one.
   */
  internal val refreshFlow = MutableStateFlow(0)
  private val visibleFlow = MutableStateFlow(false)
  /**
   * Bound to the coroutine scope's job, so the advise subscriptions below end when that scope
   * ends.
   */
  private val lifetime = coroutineScope.createJobLifetime()
  private lateinit var model: CodeStructureTreeModel

  init {
    // Runs on the EDT with the client's id in the context, so the work is done on behalf of this
    // client.
    coroutineScope.launch(Dispatchers.EDT + session.clientId.asContextElement(), block = BackendFileStructureHostClosure(this))
  }

  /** Shows the structure of [editor] (null: no editor is selected). */
  fun selectEditor(editor: FileEditor?) {
    val file = editor?.file
    // An editor that has no file counts as no selection.
    selectedEditorFlow.value = if (editor != null && file != null) SelectedEditor(editor, file) else null
  }

  internal suspend fun bindWithModel() {
    model = getProtocolModel(session).codeStructureTreeModel
    // One handler serves all three properties and recomputes from all of them rather than the
    // changed value, so hiding the popup keeps visibleFlow true while the tool window is still
    // shown; an unset property counts as hidden.
    val updateVisible = { _: Boolean ->
      visibleFlow.value = model.toolWindowVisible.valueOrNull == true || model.popupVisible.valueOrNull == true ||
                          model.navbarVisible.valueOrNull == true
    }
    model.toolWindowVisible.advise(lifetime, updateVisible)
    model.popupVisible.advise(lifetime, updateVisible)
    model.navbarVisible.advise(lifetime, updateVisible)
    model.pingLoadingToBackend.advise(lifetime) { refreshFlow.value++ }
    // collectLatest cancels the running block when visibility changes again and suspends for as
    // long as the collection lasts.
    visibleFlow.collectLatest(BackendFileStructureHostClosure2x1(this))
  }

  internal suspend fun buildStructureViewData(editor: SelectedEditor): StructureViewData? {
    // Null when no structure view builder exists for the file.
    val builder = BackendFileStructureHostBuildStructureViewDataStructureViewBuilderClosure(editor.file, this)() ?: return null
    val view = withContext(Dispatchers.EDT, BackendFileStructureHostBuildStructureViewDataStructureViewClosure(builder, editor, this))
    // Registered with the session, so the view is disposed no later than the session.
    Disposer.register(session, view)
    @Suppress("DEPRECATION")
    return StructureViewData(editor.file, view, editor.file.createDocumentId())
  }

  internal fun prepareStructureModel(viewData: StructureViewData?): CodeStructureTreeNodesList {
    if (viewData == null) return emptyStructureModel()
    val timestamp = BackendFileStructureHostPrepareStructureModelTimestampClosure(this, viewData, viewData.documentId)()
    val nodes = ArrayList<CodeStructureTreeNode>()
    // Flattens the tree in pre-order, so each id is the node's index and a parent always comes
    // before its children.
    fun addChildren(element: TreeElement, parentId: Int?) {
      for (child in element.children) {
        val id = nodes.size
        // A child with no presentation gets empty text.
        nodes += CodeStructureTreeNode(id, parentId, child.presentation?.presentableText.orEmpty(), null)
        addChildren(child, id)
      }
    }
    // The root is left out and its children get a null parent: a root with children A (child A1)
    // and B gives A=0/null, A1=1/0, B=2/null.
    addChildren(viewData.structureView.treeModel.root, null)
    return CodeStructureTreeNodesList(StructureType.Other, timestamp, nodes)
  }

  internal fun emptyStructureModel(): CodeStructureTreeNodesList = CodeStructureTreeNodesList(StructureType.Other, null, emptyList())

  /**
   * The timestamp is the document's modification stamp; there is none without a document.
   */
  internal fun buildStructureTimestamp(document: Document?, documentId: RdDocumentId): StructureTimestamp? =
    document?.let { StructureTimestamp(it.modificationStamp) }

  internal fun sendStructureModelToFrontend(nodes: CodeStructureTreeNodesList) {
    // The nodes are set before the ping fires, so the client is pinged after the new tree is in
    // place.
    model.treeNodes.set(nodes)
    model.pingLoadingToFrontend.fire(false)
  }

  companion object {
    internal val LOG = logger<BackendFileStructureHost>()
  }
}
