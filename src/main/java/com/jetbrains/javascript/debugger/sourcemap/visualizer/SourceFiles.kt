package com.jetbrains.javascript.debugger.sourcemap.visualizer

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.testFramework.LightVirtualFile
import com.intellij.util.PathUtilRt
import com.intellij.util.Url
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.io.LocalFileFinder

/** Which editors already have the source markers added. */
internal object EDITOR_MARKED {
  private val marked = java.util.Collections.synchronizedMap(java.util.WeakHashMap<Editor, Boolean>())

  fun get(editor: Editor): Boolean? = marked[editor]

  fun set(editor: Editor, value: Boolean) {
    marked[editor] = value
  }
}

private val PROVIDED_SOURCES: Key<MutableMap<Url, VirtualFile>> = Key.create("sourcemap.inspector.provided.sources")

/**
 * The source's content embedded in the map (sourcesContent), as an in-memory file named like the source; null when the
 * map embeds none. The file made for a source is kept on the holder, so the same source gives the same file.
 */
fun createSourceFromProvidedContent(map: SourceMap, source: Url, holder: UserDataHolder): VirtualFile? {
  val index = map.sourceResolver.getSourceIndex(source)
  val content = map.sourceResolver.getSourceContent(index) ?: return null
  synchronized(holder) {
    var files = holder.getUserData(PROVIDED_SOURCES)
    if (files == null) {
      files = HashMap()
      holder.putUserData(PROVIDED_SOURCES, files)
    }
    return files.getOrPut(source) { LightVirtualFile(PathUtilRt.getFileName(source.path), content) }
  }
}

/** The local (or otherwise known) file at the source's URL, or null. */
fun getSourceFile(source: Url): VirtualFile? {
  if (source.isInLocalFileSystem) {
    return LocalFileFinder.findFile(source.path)
  }
  return VirtualFileManager.getInstance().findFileByUrl(source.toExternalForm())
}

/** How a source file is listed: its name and the folder it is in. */
internal fun getFileTitle(file: VirtualFile): String {
  val parent = file.parent
  return if (parent == null) file.name else file.name + " (" + parent.path + ")"
}

/** Editors of the inspector only show text. */
internal fun setupEditor(editor: EditorEx) {
  editor.setViewer(true)
}
