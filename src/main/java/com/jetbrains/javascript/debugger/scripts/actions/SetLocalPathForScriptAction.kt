/*
 * Tree action that opens the dialog for mapping a remote script or folder to a local path. It
 * accepts directories as well as files, and stays visible but disabled where it does not apply.
 */
package com.jetbrains.javascript.debugger.scripts.actions

import com.intellij.javascript.debugger.impl.RemoteUrlMappingHelper
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.util.text.StringUtil
import com.jetbrains.javascript.debugger.scripts.FileInfo
import com.jetbrains.javascript.debugger.scripts.FileNode
import com.jetbrains.javascript.debugger.scripts.SourcesTreeComponent
import org.jetbrains.debugger.VM_SCHEME

class SetLocalPathForScriptAction(treeComponent: SourcesTreeComponent) : ScriptTreeActionBase(treeComponent, "Specify Local Path...") {
  override val isOnlyFile: Boolean
    get() = false

  override val invisibleIfDisabled: Boolean
    get() = false

  override fun isApplicable(info: FileInfo): Boolean {
    val url = info.url
    // Requires a non-local URL whose scheme is set and is not VM_SCHEME, with a non-empty
    // authority or path. For example, a URL that has only a scheme is rejected.
    return !url.isInLocalFileSystem && url.scheme != null && url.scheme != VM_SCHEME && (!StringUtil.isEmpty(url.authority) || !StringUtil.isEmpty(url.path))
  }

  override fun perform(node: FileNode, context: DataContext) {
    val fileInfo = node.fileInfo
    RemoteUrlMappingHelper.showSetLocalPathDialog(treeComponent.debugProcess, fileInfo.url, fileInfo.isFile)
  }
}
