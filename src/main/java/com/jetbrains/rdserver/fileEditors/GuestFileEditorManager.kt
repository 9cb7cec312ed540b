package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * The files a guest has open in one project. A file a guest opens is opened in the project's shared manager too
 * (so the project's listeners hear of it), and the guest gets its own editors from the providers that accept it.
 */
@Service
class GuestFileEditorManager(private val session: ClientProjectSession) {
  private val composites = ConcurrentHashMap<VirtualFile, FileEditorComposite>()

  /** The files open for this guest, in no particular order. */
  val openFiles: List<VirtualFile>
    get() = composites.keys.toList()

  fun getComposite(file: VirtualFile): FileEditorComposite? = composites[file]

  /** Opens [file] for this guest, or gives the editors open on it already when [options] say to reuse them. */
  suspend fun openFileAsync(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite {
    if (options.reuseOpen) composites[file]?.let { return it }
    val project = session.project
    val providers = FileEditorProvider.EP_FILE_EDITOR_PROVIDER.extensionList.filter { it.accept(project, file) }
    val shared = FileEditorManagerEx.getInstanceEx(project)
    return coroutineScope {
      GuestFileEditorManagerOpenFileAsyncClosure3(this@GuestFileEditorManager, file, options, project, providers, shared).invoke(this)
    }
  }

  internal fun doOpenInEdt(file: VirtualFile,
                           options: FileEditorOpenOptions,
                           project: Project,
                           providers: List<FileEditorProvider>,
                           sharedFileEditorManager: FileEditorManagerEx): FileEditorComposite {
    val sharedEditors = sharedFileEditorManager.openFile(file, options.requestFocus)
    val editors: List<FileEditor> = if (providers.isEmpty()) sharedEditors.toList() else providers.map { it.createEditor(project, file) }
    val composite = FileEditorComposite(editors, providers)
    composites.put(file, composite)?.let { disposeCreatedEditors(it) }
    return composite
  }

  /** Closes the guest's editors on [file]; true when it was open. */
  fun closeFile(file: VirtualFile): Boolean {
    val composite = composites.remove(file) ?: return false
    disposeCreatedEditors(composite)
    return true
  }

  private fun disposeCreatedEditors(composite: FileEditorComposite) {
    if (composite.allProviders.isNotEmpty()) composite.allEditors.forEach { if (it is Disposable) Disposer.dispose(it) }
  }

  companion object {
    fun getInstance(session: ClientProjectSession): GuestFileEditorManager = session.getService(GuestFileEditorManager::class.java)
  }
}
