/*
 * Models a directory in the script tree, holding children keyed by name. Folders sort with weight
 * 20 and any other icon with 15. Scripts with the VM scheme are stored flat under their URL path.
 * Any other URL goes to addEntry or removeEntry, which build or walk the nested directories below
 * this one.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.util.PlatformIcons
import com.intellij.util.Url
import gnu.trove.THashMap
import gnu.trove.TObjectProcedure
import javax.swing.Icon
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VM_SCHEME

open class DirectoryInfo(name: String, url: Url, icon: Icon = PlatformIcons.FOLDER_ICON) : FileInfo(name, url) {
  val childNameToInfo: THashMap<String, FileInfo> = THashMap()

  override val isFile = false

  init {
    _icon = icon
  }

  override val icon: Icon
    get() = _icon!!

  override val weight: Int
    get() = if (_icon == PlatformIcons.FOLDER_ICON) 20 else 15

  protected open fun computeAndGetChildren(): THashMap<String, FileInfo> {
    return childNameToInfo
  }

  override fun hasChildren() = !childNameToInfo.isEmpty()

  override val singleChild: FileInfo?
    get() = if (childNameToInfo.size == 1) childNameToInfo.values.iterator().next() else null

  /**
   * Copies the values into a new list in hash-map order, so callers get a snapshot that later puts
   * and removes do not change. An empty map returns emptyList() without allocating.
   */
  override val children: List<FileInfo>
    get() {
      val original = computeAndGetChildren()
      if (original.isEmpty()) {
        return emptyList()
      }

      val size = original.size
      val list = ArrayList<FileInfo>(size)
      original.forEachValue(TObjectProcedure { t -> list.add(t); true })
      return list
    }

  open fun addChild(script: Script, url: Url) {
    // VM scripts have no directory structure and are kept by their path
    if (VM_SCHEME == url.scheme) {
      childNameToInfo.put(url.path, FileInfo(url.path, url, mutableListOf(script)))
    }
    else {
      com.jetbrains.javascript.debugger.scripts.addEntry(script, url, this, null)
    }
  }

  open fun removeChild(url: Url) {
    if (VM_SCHEME == url.scheme) {
      childNameToInfo.remove(url.path)
    }
    else {
      removeEntry(url, this)
    }
  }
}
