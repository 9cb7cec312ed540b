/*
 * Builds and prunes the nested directory tree of script entries. splitUrl cuts a URL into name
 * segments, with the scheme and authority carried in the first one. addEntry walks these segments
 * from a parent DirectoryInfo, creates directories as needed and puts a FileInfo at the last
 * segment. removeEntry follows the same segments, deletes the leaf and then drops the directories
 * this left empty.
 */
package com.jetbrains.javascript.debugger.scripts

import com.google.common.base.CharMatcher
import com.google.common.base.Splitter
import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.PlatformIcons
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.ContainerUtilRt
import org.jetbrains.debugger.Script

private val PATH_SPLITTER = Splitter.on(CharMatcher.anyOf("/\\")).omitEmptyStrings()

private val LOG = Logger.getInstance(DirectoryInfo::class.java)

internal fun removeEntry(url: Url, directoryInfo: DirectoryInfo) {
  var parent: DirectoryInfo? = directoryInfo
  val path = url.splitUrl()
  var childIndex = 0
  val stack = SmartList<DirectoryInfo>()
  var name = path[childIndex++]
  while (true) {
    if (path.size == childIndex) {
      parent?.childNameToInfo?.remove(name)
      // remove directories that became empty, deepest first
      for (index in stack.size - 1 downTo 1) {
        stack[index].let{
          if (!it.hasChildren()) {
            stack[index-1].childNameToInfo.remove(it.name)
          }
        }
      }
      return
    }

    // The as? cast yields null for a missing entry or one that is a file, and the elvis then
    // leaves without changing anything.
    parent = parent?.childNameToInfo?.get(name) as? DirectoryInfo ?: return
    stack.add(parent)
    name = path[childIndex++]
  }
}

fun addEntry(script: Script, url: Url, parentInfo: DirectoryInfo, file: VirtualFile?) {
  var parent = parentInfo
  val defaultIcon = if (parent.icon === PlatformIcons.LIBRARY_ICON || parent.icon === AllIcons.Nodes.PpLibFolder) AllIcons.Nodes.PpLibFolder else PlatformIcons.FOLDER_ICON

  val path = url.splitUrl()
  var prependSlash = false
  val urlBuilder = StringBuilder()
  for (i in 0..path.size - 1) {
    var name = path[i]
    if (prependSlash) {
      urlBuilder.append('/')
    }
    else {
      prependSlash = true
    }

    if (path.size - 1 == i) {
      if (script.line > 0 && script.url == url) {
        name += ":${script.line + 1}:${script.column + 1}"
      }

      var fileInfo: FileInfo? = parent.childNameToInfo.get(name)
      if (fileInfo == null) {
        fileInfo = FileInfo(name, url, SmartList(script))
        if (file != null) {
          fileInfo._icon = file.fileType.icon
        }
        parent.childNameToInfo.put(name, fileInfo)
      }
      else {
        LOG.assertTrue(fileInfo.url == url)
        if (fileInfo is DirectoryInfo) {
          val innerInfo = fileInfo.childNameToInfo.get(fileInfo.name)
          if (innerInfo != null && innerInfo !is DirectoryInfo) {
            innerInfo.addScript(script)
          }
          else {
            fileInfo.childNameToInfo.put(fileInfo.name, FileInfo(fileInfo.name, fileInfo.url, SmartList(script)))
          }
        }
        else {
          fileInfo.addScript(script)
        }
      }
      break
    }

    urlBuilder.append(name)
    val fileInfo = parent.childNameToInfo.get(name)
    var child: DirectoryInfo? = fileInfo as? DirectoryInfo
    if (child == null) {
      child = DirectoryInfo(name, Urls.newFromIdea(urlBuilder), defaultIcon)
      // a file with the same name as the new directory is moved into it
      if (fileInfo != null) {
        child.childNameToInfo.put(name, fileInfo)
      }
      parent.childNameToInfo.put(name, child)
    }
    parent = child
  }
}

private fun Url.splitUrl(): MutableList<String> {
  val path = getPath()
  val result: MutableList<String>
  if (path == "/") {
    result = ArrayList<String>()
    result.add(scheme!! + "://" + authority)
  }
  else {
    val split = PATH_SPLITTER.split(path)
    if (getAuthority() == null) {
      result = ContainerUtilRt.newArrayList<String>(split)
      if (result.isEmpty()) {
        LOG.error("url: " + toExternalForm() + ", path: " + path)
      }
      if (getScheme() != null) {
        result[0] = scheme!! + ':' + result[0]
      }
      else if (isInLocalFileSystem() && StringUtil.startsWithChar(path, '/')) {
        result[0] = "/" + result[0]
      }
    }
    else {
      result = ArrayList<String>()
      result.add(scheme!! + "://" + authority)
      ContainerUtil.addAll(result, split)
    }
  }

  if (path[path.length - 1] == '/' && getParameters() == null) {
    result.add("(program)")
  }
  // Unless the path ends in .js or .dart, the parameters are folded into the names. They become
  // their own segment when only the host segment exists, and otherwise they are appended to the
  // last segment.
  if (getParameters() != null && !path.endsWith(".js") && !path.endsWith(".dart")) {
    val lastIndex = result.size - 1
    if (lastIndex == 0 && getAuthority() != null) {
      result.add(getParameters()!!)
    }
    else {
      result[lastIndex] = result[lastIndex] + getParameters()!!
    }
  }
  return result
}
