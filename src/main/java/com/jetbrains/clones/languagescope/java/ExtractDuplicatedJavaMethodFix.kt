/*
 * Offers an extract-method quick fix for a detected Java clone, created only when the main
 * fragment can be extracted and matches its duplicates. createFix maps each TextFragment's offset
 * range to PSI elements, dry-runs the extract-method processor on the main fragment, and checks
 * all fragments with JavaDuplicatesMatcher before returning an instance. applyFix maps the
 * fragments again from the stored clone, makes their files ready for writing, compares once more,
 * and leaves the extraction to the matcher.
 */
package com.jetbrains.clones.languagescope.java

import com.intellij.codeInsight.CodeInsightUtil
import com.intellij.codeInsight.FileModificationService
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.dupLocator.JavaDuplicatesMatcher
import com.intellij.ide.highlighter.JavaFileType
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.refactoring.RefactoringBundle
import com.intellij.refactoring.extractMethod.ExtractMethodHandler
import com.intellij.refactoring.extractMethod.PrepareFailedException
import com.jetbrains.clones.structures.TextClone
import com.jetbrains.clones.structures.TextFragment

/**
 * Quick fix to extract duplicated code to a new method.
 */
class ExtractDuplicatedJavaMethodFix private constructor(val project: Project,
                                                         val clone: TextClone
) : LocalQuickFix {
    companion object {
        val REFACTORING_NAME: String = RefactoringBundle.message("refactoring.extract.method.from.duplicate.code")

        /**
         * Creates quick fix to extract duplicated code to a new method.
         *
         * @param project Project which is currently being processed.
         * @param clone Given TextClone to fix.
         */
        fun createFix(project: Project, clone: TextClone): LocalQuickFix? {
            // Only the main fragment's file type is checked; the duplicates' file types are not
            // tested here.
            if (clone.main.file.fileType != JavaFileType.INSTANCE) return null

            val file = PsiManager.getInstance(project).findFile(clone.main.file) ?: return null
            val mainElements = getFragmentElements(project, clone.main)
            // An empty result means the range matched neither a single expression nor whole
            // statements, so there is nothing to extract.
            if (mainElements.isEmpty() || !isExtractable(file, mainElements)) return null
            val duplicatesElements = clone.duplicates.map { getFragmentElements(project, it) }
            val matcher = JavaDuplicatesMatcher(mainElements, duplicatesElements)
            if (!matcher.compare()) return null
            return ExtractDuplicatedJavaMethodFix(project, clone)
        }

        /**
         * Both a false result from prepare and a PrepareFailedException count as not extractable;
         * error dialogs are turned off so this check shows no UI.
         */
        private fun isExtractable(file: PsiFile, elements: Array<PsiElement>): Boolean {
            val processor = ExtractMethodHandler.getProcessor(file.project, elements, file, false) ?: return false
            processor.setShowErrorDialogs(false)
            try {
                return processor.prepare()
            } catch (ignored: PrepareFailedException) {
                return false
            }
        }

        private fun getFragmentElements(project: Project,
                                        textFragment: TextFragment
        ): Array<PsiElement> {
            // With no PSI file the fragment resolves to an empty array, which callers treat as a
            // failure.
            val file = PsiManager.getInstance(project).findFile(textFragment.file) ?: return arrayOf<PsiElement>()
            val range = textFragment.range
            // A single expression covering the range is preferred; only without one are the
            // statements within the range used.
            val expr = CodeInsightUtil.findExpressionInRange(file, range.startOffset, range.endOffset)
            return if (expr != null) {
                arrayOf<PsiElement>(expr)
            } else CodeInsightUtil.findStatementsInRange(file, range.startOffset, range.endOffset)
        }
    }

    override fun getFamilyName(): String {
        return REFACTORING_NAME
    }

    /**
     * Returning false means applyFix is not wrapped in a write action when it starts.
     */
    override fun startInWriteAction(): Boolean {
        return false
    }

    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
        // Elements are resolved again from offsets because the PSI may have changed since
        // createFix.
        val mainElements = getFragmentElements(project, clone.main)
        val othersElements = clone.duplicates.map { getFragmentElements(project, it) }

        val allFragments = othersElements + listOf(mainElements)
        // Any fragment that no longer resolves aborts the fix, which also keeps first() below from
        // failing on an empty array.
        if (allFragments.any { it.isEmpty() }) return
        // One element per fragment is passed, which is enough to name each fragment's file for
        // write preparation.
        val elementsToWrite = allFragments.map { it.first() }
        val prepared = FileModificationService.getInstance().preparePsiElementsForWrite(elementsToWrite)
        if (!prepared) return

        val matcher = JavaDuplicatesMatcher(mainElements, othersElements)
        // The fragments are compared again on the fresh elements, and extraction runs only if they
        // still match.
        if (matcher.compare()) {
            matcher.extract()
        }
    }
}
