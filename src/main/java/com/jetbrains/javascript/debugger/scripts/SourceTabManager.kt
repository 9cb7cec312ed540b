/*
 * Keeps the tree of loaded scripts behind the Scripts tab. Each script, or each source of its
 * source map, goes either straight under root or under a named top-level folder that is made on
 * first use. Adding, removing and clearing each restart a 500 ms alarm on the Swing thread. So a
 * burst of changes notifies the listeners once, after the changes stop. One-line evaluated VM
 * scripts without a source map are skipped by both add and remove.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.util.Alarm.ThreadToUse
import com.intellij.util.PlatformIcons
import com.intellij.util.SingleAlarm
import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import javax.swing.Icon
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VM_SCHEME
import org.jetbrains.debugger.isSpecial

class SourceTabManager(val debugProcess: JavaScriptDebugProcess<*>) {
  val root = DirectoryInfo("<root>", UrlImpl(""))

  private val listeners = ContainerUtil.createLockFreeCopyOnWriteList<Runnable>()

  /**
   * cancelAndRequest pushes the run back by another 500 ms, so listeners only fire once changes
   * pause; debugProcess is passed as the alarm's parent disposable.
   */
  private val updateScriptsAlarm = SingleAlarm(Runnable {
    listeners.forEach { it.run() }
  }, 500, ThreadToUse.SWING_THREAD, debugProcess)

  fun addScript(script: Script) {
    if (isEvaluatedOneLineScript(script)) {
      return
    }

    val sourceMap = script.sourceMap
    if (sourceMap == null) {
      doAddScript(script, script.url)
    }
    else {
      // A mapped script is listed once per source URL; its own URL is not added.
      for (source in sourceMap.sources) {
        doAddScript(script, source)
      }
    }
    updateScriptsAlarm.cancelAndRequest()
  }

  private fun isEvaluatedOneLineScript(script: Script): Boolean {
    return script.sourceMap == null && VM_SCHEME == script.url.scheme && script.endLine - script.line < 2
  }

  private fun doAddScript(script: Script, url: Url) {
    suggestRootNode(script, url).addChild(script, url)
  }

  private fun suggestRootNode(script: Script, url: Url): DirectoryInfo {
    val rootName: String
    var icon: Icon = PlatformIcons.FOLDER_ICON
    // The base weight is 5, lowered to 4 for (evaluated) and raised to 6 for Libraries; it is
    // passed to the folder node.
    var weight = 5
    // Workers are checked first, so a worker script lands in Workers whatever its URL.
    if (script.isWorker) {
      rootName = "Workers"
    }
    else {
      if (url.scheme == null && !url.isInLocalFileSystem) {
        rootName = "(no domain)"
      }
      else if (VM_SCHEME == url.scheme) {
        rootName = "(evaluated)"
        weight--
      }
      else if ("webpack" == url.scheme || !isSpecial(url)) {
        // Webpack and non-special URLs get no folder and sit directly under root.
        return root
      }
      else {
        rootName = "Libraries"
        icon = PlatformIcons.LIBRARY_ICON
        weight++
      }
    }

    // Folders are looked up by name, so every script with the same root name shares one folder.
    var child: DirectoryInfo? = root.childNameToInfo.get(rootName) as? DirectoryInfo
    if (child == null) {
      child = LazyDirectoryInfo(rootName, UrlImpl(rootName), icon, debugProcess, weight)
      root.childNameToInfo.put(rootName, child)
    }
    return child
  }

  fun removeScript(script: Script) {
    if (isEvaluatedOneLineScript(script)) {
      return
    }

    val sourceMap = script.sourceMap
    if (sourceMap != null) {
      for (source in sourceMap.sources) {
        doRemoveScript(script, source)
      }
    }

    // The script's own URL is removed whether or not a source map exists.
    doRemoveScript(script, script.url)
    updateScriptsAlarm.cancelAndRequest()
  }

  private fun doRemoveScript(script: Script, url: Url) {
    val directory = suggestRootNode(script, url)
    directory.removeChild(url)
    // Root itself is never removed; an emptied top-level folder is dropped, including one that
    // suggestRootNode has just made during this removal.
    if (directory !== root && !directory.hasChildren()) {
      root.childNameToInfo.remove(directory.name)
    }
  }

  fun addListener(listener: Runnable) {
    listeners.add(listener)
  }

  /**
   * Only the tree is emptied; listeners stay registered and are told to refresh.
   */
  fun clear() {
    root.childNameToInfo.clear()
    updateScriptsAlarm.cancelAndRequest()
  }
}
