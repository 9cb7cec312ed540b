/*
 * Acts as the always-expanded root of the scripts tree. When there is nothing to list, it shows
 * one text-only leaf in place of real children; otherwise FileNode builds them.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.ide.util.treeView.NodeDescriptor
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.treeStructure.SimpleNode
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess

class RootScriptsNode(debugProcess: JavaScriptDebugProcess<*>,
                      fileInfo: FileInfo,
                      parent: NodeDescriptor<Any>? = null) : FileNode("<root>", fileInfo, debugProcess, parent) {
  override fun isAutoExpandNode(): Boolean {
    return true
  }

  override fun buildChildren(): Array<SimpleNode> {
    // The connection is checked first, so a disconnected session says "Not connected" even when
    // scripts are known.
    if (debugProcess.connection.state.status != ConnectionStatus.CONNECTED) {
      return formatMessage("Not connected", "to")
    }

    if (!fileInfo.hasChildren()) {
      return formatMessage("No scripts loaded", "by")
    }

    return super.buildChildren()
  }

  private fun formatMessage(text: String, suffix: String): Array<SimpleNode> {
    val browser = debugProcess.connection.browser
    // With a browser named X, this gives "No scripts loaded by X"; with no browser, only the text
    // is shown.
    val message = if (browser == null) text else "$text $suffix ${browser.name}"
    return arrayOf<SimpleNode>(object : SimpleNode(this) {
      init {
        getTemplatePresentation().addText(message, SimpleTextAttributes.REGULAR_ATTRIBUTES)
      }

      // The placeholder is a leaf, so the tree shows no expander for it.
      override fun getChildren(): Array<SimpleNode> {
        return SimpleNode.NO_CHILDREN
      }
    })
  }
}
