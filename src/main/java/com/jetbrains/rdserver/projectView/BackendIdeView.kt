package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem

/**
 * The directories a client's project-view selection offers for new files: the selected directories, and the directories
 * of the selected files.
 */
class BackendIdeView(private val getItems: () -> List<PsiFileSystemItem>?) : IdeView {
  override fun getDirectories(): Array<PsiDirectory> =
    (getItems() ?: emptyList())
      .mapNotNull { it as? PsiDirectory ?: (it as? PsiFile)?.containingDirectory }
      .distinct()
      .toTypedArray()
}
