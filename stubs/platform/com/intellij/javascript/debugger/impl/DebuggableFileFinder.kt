// Stand-in for the IDE platform: finds the files behind the URLs a debugged program loads, and the other way round.
package com.intellij.javascript.debugger.impl

import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.util.Url

abstract class DebuggableFileFinder {
  open fun findNavigatable(url: Url, project: Project): Navigatable? = createNavigatable(project, findFile(url, project))

  abstract fun findFile(url: Url, project: Project): VirtualFile?

  open fun findFile(url: Url, project: Project, findByName: Boolean): VirtualFile? = findFile(url, project)

  abstract fun getRemoteUrls(file: VirtualFile): List<Url>

  open fun isOnlySourceMappedBreakpoints(file: VirtualFile): Boolean = false

  protected fun createNavigatable(project: Project, file: VirtualFile?): Navigatable? {
    if (file == null) return null
    val descriptor = OpenFileDescriptor(project, file)
    return Navigatable { descriptor.navigate(it) }
  }
}
