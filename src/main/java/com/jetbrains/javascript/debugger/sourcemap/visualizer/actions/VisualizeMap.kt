package com.jetbrains.javascript.debugger.sourcemap.visualizer.actions

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.jetbrains.javascript.debugger.sourcemap.visualizer.SourceFileFinder
import com.jetbrains.javascript.debugger.sourcemap.visualizer.SourceMapInspector
import javax.swing.JComponent
import org.jetbrains.debugger.sourcemap.SourceMap

/**
 * Shows the source map inspector for the generated file in a dialog: the generated file beside its sources, the
 * selected source first when given. Sources are found through the finder when one is given.
 */
fun visualizeMap(map: SourceMap, generatedFile: VirtualFile, selectedSourceUrl: Url?, project: Project, sourceFileFinder: SourceFileFinder?) {
  val dialog = object : DialogWrapper(project, true) {
    private val inspector = SourceMapInspector(map, generatedFile, project, disposable, sourceFileFinder)

    init {
      title = "Source Map of " + generatedFile.name
      init()
    }

    override fun createCenterPanel(): JComponent = inspector.createMainComponent(selectedSourceUrl)
  }
  Disposer.register(project, dialog.disposable)
  dialog.show()
}
