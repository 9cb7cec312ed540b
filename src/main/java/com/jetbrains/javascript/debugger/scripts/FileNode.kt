/*
 * Shows one FileInfo in the debugger's scripts tree and builds its child nodes on demand. The
 * label is the given name. For a file holding several scripts, or whose script comes from another
 * URL, the script URLs are listed in gray. Double-click or Enter on a file runs navigateToSource,
 * which tries the finder, then a remote file, then source map content.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.NodeDescriptor
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.treeStructure.CachingSimpleNode
import com.intellij.ui.treeStructure.SimpleNode
import com.intellij.ui.treeStructure.SimpleTree
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import java.awt.event.InputEvent

open class FileNode(private val _name: String, val fileInfo: FileInfo, protected val debugProcess: JavaScriptDebugProcess<*>, parent: NodeDescriptor<Any>?) : CachingSimpleNode(debugProcess.session.getProject(), parent) {
  override fun update(presentation: PresentationData) {
    presentation.addText(_name, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    if (fileInfo.isFile) {
      val scripts = fileInfo.scripts
      // This is an identity comparison, so the list is skipped only when the single script's URL
      // is the very object stored as the entry's URL. Each URL is trimmed in the middle to 60
      // characters.
      if (scripts.size > 1 || scripts.get(0).url !== fileInfo.url) {
        presentation.addText(" (", SimpleTextAttributes.GRAY_ATTRIBUTES)
        for (script in scripts) {
          presentation.addText(StringUtil.trimMiddle(script.url.toDecodedForm(), 60), SimpleTextAttributes.GRAY_ATTRIBUTES)
          presentation.addText(if (script === scripts[scripts.size - 1]) ")" else ", ", SimpleTextAttributes.GRAY_ATTRIBUTES)
        }
      }
    }

    presentation.setIcon(fileInfo.icon)
  }

  override fun isAlwaysLeaf() = fileInfo.isFile

  override fun getWeight() = fileInfo.weight

  /**
   * Nodes are matched by URL alone, so a rebuilt node for the same entry counts as equal.
   */
  override fun getEqualityObjects(): Array<Any?> {
    return arrayOf(fileInfo.url)
  }

  override fun buildChildren(): Array<SimpleNode> {
    val children = fileInfo.children
    if (children.isEmpty()) {
      return SimpleNode.NO_CHILDREN
    }

    val result = arrayOfNulls<SimpleNode>(children.size)
    for (i in children.indices) {
      var child = children[i]
      val nameBuilder = StringBuilder()
      nameBuilder.append(child.name)
      // collapse chains of single-directory children into one node
      while (true) {
        val next = child.singleChild
        // The chain stops at a file or at a directory that does not have exactly one child. If a
        // has only directory b, and b has only directory c, the label is a/b/c and the node wraps
        // c.
        if (next == null || next.isFile) {
          break
        }

        nameBuilder.append('/').append(next.name)
        child = next
      }

      val r = FileNode(nameBuilder.toString(), child, debugProcess, this as NodeDescriptor<Any>)
      nameBuilder.setLength(0)
      result[i] = r
    }
    @Suppress("UNCHECKED_CAST")
    return result as Array<SimpleNode>
  }

  override fun handleDoubleClickOrEnter(tree: SimpleTree, inputEvent: InputEvent) {
    if (fileInfo.isFile) {
      navigateToSource()
    }
  }

  fun navigateToSource() {
    val script = fileInfo.firstScript
    val url = fileInfo.url
    val project = debugProcess.session.getProject()

    var navigatable: Navigatable? = debugProcess.finder.findNavigatable(url, project)
    if (navigatable == null) {
      var file: VirtualFile? = findRemoteFile(script, url)
      // Source map content is tried only when the entry's URL differs from the script's own URL,
      // that is, when the entry is a mapped source. The source index is looked up by that URL.
      if (file == null && url !== script.url) {
        script.sourceMap?.let {
          val sourceIndex = it.sourceResolver.getSourceIndex(url)
          val sourceContent = it.sourceResolver.getSourceContent(sourceIndex)
          if (sourceContent != null) {
            file = createVmFile(url, script, sourceContent, sourceIndex)
          }
        }
      }
      navigatable = file?.let { OpenFileDescriptor(project, it) }
    }
    if (navigatable is OpenFileDescriptor) {
      navigatable.navigateInEditor(project, true)
    }
    else {
      navigatable?.navigate(true)
    }
  }
}
