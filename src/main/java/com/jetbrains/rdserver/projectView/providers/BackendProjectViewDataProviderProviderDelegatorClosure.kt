/*
 * Finds the selection in two lookups: the background data provider held by provider, then the PSI
 * element array it holds.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

/** Copy, cut and paste of the elements selected in the client's project view, which [provider] gives. */
internal class BackendProjectViewDataProviderProviderDelegatorClosure(
  private val provider: DataProvider,
  project: Project,
  component: JComponent,
) : CopyPasteDelegator(project, component) {
  override fun getSelectedElements(): Array<PsiElement> {
    // Without a background provider there is nothing to read the elements from, so the selection
    // is empty.
    val slowData = PlatformDataKeys.BGT_DATA_PROVIDER.getData(provider) ?: return PsiElement.EMPTY_ARRAY
    // A missing array also gives EMPTY_ARRAY, so the result is never null.
    return LangDataKeys.PSI_ELEMENT_ARRAY.getData(slowData) ?: PsiElement.EMPTY_ARRAY
  }
}
