/*
 * Shows a read-only editor for a script that exists only in a debugger VM. It uses a loading panel
 * while the source is fetched. The constructor picks the first JavaScript debug process whose VM
 * does not reject the script's source. download then fetches the file and places a viewer-mode
 * text editor inside the panel. If no process qualifies or the download is rejected, the editor
 * marks itself invalid. Selection, focus and disposal are forwarded to the inner text editor once
 * it exists.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.BaseRemoteFileEditor
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.UIUtil
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JavaScriptDebuggerViewSupport
import java.awt.BorderLayout
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.DebuggerViewSupport

class VmFileEditor(project: Project, file: VmScriptFile) : BaseRemoteFileEditor(project) {
  /**
   * Stays null until the download succeeds, so every member that uses it checks for null first.
   */
  private var textEditor: TextEditor? = null

  private val loadingPanel = JBLoadingPanel(BorderLayout(), this, 300)

  /**
   * Promise callbacks write this flag and isValid() reads it.
   */
  @Volatile private var isValid = true

  init {
    loadingPanel.startLoading()

    // view support of the first debug process whose VM can provide the script source
    var selectedViewSupport: JavaScriptDebuggerViewSupport? = null
    for (debugProcess in XDebuggerManager.getInstance(project).getDebugProcesses(JavaScriptDebugProcess::class.java)) {
      val viewSupport = debugProcess.debuggerViewSupport
      val vm = viewSupport.vm ?: continue
      val source = vm.scriptManager.getSource(file.script)
      // A pending or fulfilled source promise is enough to select the process; only an already
      // rejected one is skipped.
      if (source.getState() != Promise.State.REJECTED) {
        selectedViewSupport = viewSupport
        break
      }
    }

    // When no debug process can supply the source, loading stops and the editor reports itself
    // invalid without starting a download.
    if (selectedViewSupport == null) {
      loadingPanel.stopLoading()
      isValid = false
    }
    else {
      download(file, selectedViewSupport)
    }
  }

  private fun download(file: VmScriptFile, debugProcess: DebuggerViewSupport) {
    ensureDownloaded(file, debugProcess.vm)
      .done(object : ConsumerOnEdt<VirtualFile>(myProject) {
        override fun consume(project: Project, file: VirtualFile) {
          loadingPanel.stopLoading()

          val textEditor = TextEditorProvider.getInstance().createEditor(project, file) as TextEditor
          val editor = textEditor.editor
          if (editor is EditorEx) {
            // Viewer mode makes the shown VM source read-only.
            editor.setViewer(true)
          }
          this@VmFileEditor.textEditor = textEditor

          // textEditor is assigned before contentLoaded() is called, so getTextEditor() already
          // returns it from this point on.
          contentLoaded()
          this@VmFileEditor.textEditor!!.addPropertyChangeListener(this@VmFileEditor)
          loadingPanel.add(this@VmFileEditor.textEditor!!.component)
        }
      })
      .rejected { error ->
        loadingPanel.stopLoading()
        isValid = false
        contentRejected()
      }
  }

  override fun isValid() = isValid && super.isValid()

  override fun getComponent() = loadingPanel

  /**
   * Until the text editor exists, the loading panel receives focus.
   */
  override fun getPreferredFocusedComponent() = if (textEditor == null) loadingPanel else textEditor!!.getPreferredFocusedComponent()

  override fun getName() = "Vm"

  override fun selectNotify() {
    // The notification is forwarded only once the text editor has been created; before that it is
    // dropped.
    UIUtil.invokeLaterIfNeeded { if (textEditor != null) textEditor!!.selectNotify() }
  }

  override fun deselectNotify() {
    UIUtil.invokeLaterIfNeeded { textEditor?.deselectNotify()}
  }

  override fun getTextEditor() = textEditor

  override fun dispose() {
    super<BaseRemoteFileEditor>.dispose()
    // The inner text editor is not disposed by the base class call, so it is disposed here after
    // the base disposal.
    textEditor?.let { Disposer.dispose(it) }
  }
}
