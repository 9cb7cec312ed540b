/*
 * Keeps a directory node in the scripts tree that builds its children lazily. Scripts passed to
 * addChild wait in pendingScripts, keyed by URL, until computeAndGetChildren turns them into
 * entries in childNameToInfo. Scripts whose file belongs to a JavaScript library are grouped under
 * a directory node made for that library; the rest go straight under this node. While anything is
 * pending, hasChildren reports true, so the node can show children before any are built. Every
 * access to pendingScripts happens under that map's own lock.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.lang.javascript.library.JSLibraryManager
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.icons.AllIcons
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import gnu.trove.THashMap
import gnu.trove.TObjectObjectProcedure
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VM_SCHEME
import javax.swing.Icon

internal class LazyDirectoryInfo(name: String,
                                 url: Url,
                                 icon: Icon,
                                 private val debugProcess: JavaScriptDebugProcess<*>,
                                 weight: Int) : DirectoryInfo(name, url, icon) {
  /**
   * Keyed by URL, so a second script added with the same URL before children are computed replaces
   * the first.
   */
  private val pendingScripts = THashMap<Url, Script>()

  override fun hasChildren(): Boolean {
    if (super.hasChildren()) {
      return true
    }

    synchronized (pendingScripts) {
      return !pendingScripts.isEmpty()
    }
  }

  /**
   * Always null, so this node never reports a single child, even when only one entry exists.
   */
  override val singleChild: FileInfo? get() {
    return null
  }

  override fun addChild(script: Script, url: Url) {
    synchronized (pendingScripts) {
      pendingScripts.put(url, script)
    }
  }

  /**
   * A pending script is simply dropped; only a URL that is no longer pending is removed from the
   * built children.
   */
  override fun removeChild(url: Url) {
    synchronized (pendingScripts) {
      if (pendingScripts.remove(url) != null) {
        return
      }
    }

    // Built children were filed through addEntry (a VM script too), so they are removed the same way.
    removeEntry(url, this)
  }

  /**
   * Holding the lock while pending scripts are drained makes concurrent addChild calls wait until
   * the built map is complete.
   */
  override fun computeAndGetChildren(): THashMap<String, FileInfo> {
    synchronized (pendingScripts) {
      if (pendingScripts.isEmpty()) {
        return childNameToInfo
      }

      val jsLibraryManager = JSLibraryManager.getInstance(debugProcess.session.project)
      pendingScripts.forEachEntry(TObjectObjectProcedure { url, script ->
        val file = if (VM_SCHEME.equals(url.getScheme())) null else debugProcess.findFile(url)
        var parent: DirectoryInfo? = this
        if (file != null) {
          val library = jsLibraryManager.findLibrary(file)
          if (library != null) {
            val libraryName = library.getName()
            // For example, the first script of library "lib" creates a "lib" node with a
            // specialNode URL, and later scripts of that library reuse it; a non-directory child
            // with the same name yields null here and is replaced.
            parent = childNameToInfo.get(libraryName) as? DirectoryInfo
            if (parent == null) {
              val libUrl = Urls.newUri("specialNode", libraryName)
              parent = DirectoryInfo(libraryName, libUrl, AllIcons.Nodes.PpLibFolder)
              childNameToInfo.put(libraryName, parent)
            }
          }
        }

        // parent is never null here: it is this node, the existing library node or the one just
        // created.
        addEntry(script, url, parent!!, file)
        // Returning true keeps the Trove iteration going over every pending entry.
        true
      })
      // Cleared only after iterating, so the next call returns the built map at once.
      pendingScripts.clear()
    }

    return childNameToInfo
  }

  override val weight: Int = weight
}
