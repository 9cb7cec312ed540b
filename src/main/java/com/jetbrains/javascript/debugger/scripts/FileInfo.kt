/*
 * Represents a tree leaf for one source URL and holds the scripts loaded from it. addScript
 * ignores a script whose URL is already present. The icon is looked up from the URL's file type on
 * first use, cached in _icon, and falls back to the JavaScript icon.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.icons.AllIcons
import com.intellij.util.Url
import javax.swing.Icon
import org.jetbrains.debugger.Script

open class FileInfo(val name: String, val url: Url, internal val scripts: MutableList<Script> = arrayListOf<Script>()) {
  internal var _icon: Icon? = null

  internal fun addScript(script: Script) {
    for (s in scripts) {
      if (s.url == script.url) {
        return
      }
    }
    scripts.add(script)
  }

  open val weight: Int
    get() = 10

  fun getScripts(): List<Script> = scripts

  val firstScript: Script
    get() = scripts[0]

  open fun hasChildren() = false

  internal open val children: List<FileInfo>
    get() = emptyList()

  open val singleChild: FileInfo?
    get() = null

  open val isFile: Boolean
    get() = true

  open val icon: Icon
    get() {
      if (_icon == null) {
        _icon = getFileType(url).icon
      }
      return _icon ?: AllIcons.FileTypes.JavaScript
    }
}
