/*
 * Computes the current indent options of one file on demand. invoke returns null when check keys
 * are unset or no PSI file can be found for the file. Otherwise it reads the code style settings
 * for that PSI file and asks them for the options that match the project and virtual file.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.application.options.CodeStyle
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.CommonCodeStyleSettings.IndentOptions

/**
 * Resolves the indent options for the given file, or null when no PSI file is available for it.
 */
internal class IndentOptionsVirtualFileCustomDataProviderGetValuesCurrentIndentOptionsClosure2x1 internal constructor(private val virtualFile: VirtualFile, private val project: Project) : () -> IndentOptions? {
    override fun invoke(): IndentOptions? {
        if (IndentOptionsVirtualFileCustomDataProvider.getCheckKeys() == null) return null
        val psiFile: PsiFile = VirtualFileCustomDataProvider.getPsiFileSafe(virtualFile, project) ?: return null
        return getProjectIndentOptions(psiFile)
    }

    private fun getProjectIndentOptions(psiFile: PsiFile): IndentOptions {
        val projectCodeStyleSettings = CodeStyle.getSettings(psiFile)
        // The options are looked up by the project and virtual file. The PSI file only decides
        // which settings object is used.
        return projectCodeStyleSettings.getIndentOptionsByFile(
            project,
            virtualFile,
            null,
            true,
            null
        )
    }
}
