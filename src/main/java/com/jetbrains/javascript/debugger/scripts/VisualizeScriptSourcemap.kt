/*
 * Adds a sources-tree action that opens a source map visualization for a script that has a source
 * map. The action is only applicable when at least one script of the selected file has a map.
 * perform passes those mapped scripts to chooseScript, which resolves at once for a single script
 * and otherwise asks the user through a popup list. The chosen script then goes to visualize,
 * which resolves the script's file from the VM and hands it to visualizeMap together with a finder
 * for the original sources.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.components.JBList
import com.intellij.util.Url
import com.jetbrains.javascript.debugger.scripts.actions.ScriptTreeActionBase
import com.jetbrains.javascript.debugger.sourcemap.visualizer.SourceFileFinder
import com.jetbrains.javascript.debugger.sourcemap.visualizer.actions.visualizeMap
import com.jetbrains.javascript.debugger.sourcemap.visualizer.createSourceFromProvidedContent
import com.jetbrains.javascript.debugger.sourcemap.visualizer.getSourceFile
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.debugger.Script
import javax.swing.JList
import com.intellij.openapi.vfs.VirtualFile

class VisualizeScriptSourcemap(treeComponent: SourcesTreeComponent) : ScriptTreeActionBase(treeComponent, "Visualize Source Map") {
  override val invisibleIfDisabled = false

  override fun isApplicable(info: FileInfo): Boolean {
    return info.scripts.any { (it.sourceMap != null) }
  }

  /**
   * Returns a promise so both paths look the same to perform: one script resolves at once, and
   * several wait for the popup choice.
   */
  private fun chooseScript(items: Collection<Script>, dataContext: DataContext): Promise<Script> {
    if (items.size == 1) {
      return Promises.resolvedPromise(items.first())
    }
    else {
      val list = JBList(items)
      list.setCellRenderer(object : ColoredListCellRenderer<Script>() {
        override fun customizeCellRenderer(list: JList<out Script>,
                                           value: Script,
                                           index: Int,
                                           selected: Boolean,
                                           hasFocus: Boolean) {
          // Each row shows the icon of the file type for the script URL, next to the decoded URL.
          setIcon(getFileType(value.url).getIcon())
          append(value.url.toDecodedForm())
        }
      })
      // Only the item-chosen callback settles this promise, so closing the popup without a choice
      // leaves it pending and nothing is visualized.
      val result = AsyncPromise<Script>()
      JBPopupFactory.getInstance().createListPopupBuilder(list)
        .setTitle("Choose Script")
        .setItemChoosenCallback({
          val value = list.getSelectedValue();
          // A null selection rejects the promise, so the done handler in perform does not run.
          if (value == null) result.setError("selected value is null") else result.setResult(value)
        })
        .createPopup()
        .showInBestPositionFor(dataContext)
      return result
    }
  }

  override fun perform(node: FileNode, context: DataContext) {
    val sourceUrl = node.fileInfo.url
    // The choice covers only the scripts of the file that have a source map.
    val scriptResult = chooseScript(node.fileInfo.scripts.filter { it.sourceMap != null }, context)
    scriptResult.done({ visualize(it, sourceUrl) })

  }

  private fun visualize(script: Script, sourceUrl: Url?) {
    // Scripts without a source map are skipped quietly.
    val sourceMap = script.sourceMap ?: return
    val viewSupport = treeComponent.debugProcess.debuggerViewSupport
    val activeOrMainVm = viewSupport.debugProcess.activeOrMainVm
    // The VM from activeOrMainVm is assumed to be non-null here; a null value throws at the !!
    // operator.
    val faile = viewSupport.getFileByUrlOrVmSource(activeOrMainVm!!, script, true)
    faile.done(object : ConsumerOnEdt<VirtualFile>(project) {
      override fun consume(project: Project, file: VirtualFile) {
        visualizeMap(sourceMap, file, sourceUrl, project,
                     object : SourceFileFinder {
                       // Original sources are looked up in order: content embedded in the source
                       // map for this script, then getSourceFile, then any file the debug process
                       // can find for the URL. The first non-null result is used.
                       override fun find(source: Url): VirtualFile? {
                         return (createSourceFromProvidedContent(sourceMap, source, script)
                                 ?: getSourceFile(source)
                                 ?: treeComponent.debugProcess.findFileOrAny(source))
                       }
                     })
      }
    }
    );
  }
}
