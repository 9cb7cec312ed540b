// Stand-in for the IDE platform: opens a folder as a project.
package com.intellij.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.runBlocking

class PlatformProjectOpenProcessor {
  /** Opens the folder as a project (projectToClose stays open here). */
  fun doOpenProject(baseDir: VirtualFile, projectToClose: Project?, forceOpenInNewFrame: Boolean): Project? =
    runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(baseDir.toNioPath()) }

  companion object {
    private val INSTANCE = PlatformProjectOpenProcessor()

    @JvmStatic
    fun getInstance(): PlatformProjectOpenProcessor = INSTANCE
  }
}
