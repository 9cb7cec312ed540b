// Stand-in for the IDE platform: a condition a constrained read action waits for before it runs.
package com.intellij.openapi.application

import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager

interface ReadConstraint {
  /** Brings the condition about; after this the read may run. */
  fun ensure()

  companion object {
    /** All documents of [project] committed to their code trees. */
    @JvmStatic
    fun withDocumentsCommitted(project: Project): ReadConstraint = object : ReadConstraint {
      override fun ensure() = PsiDocumentManager.getInstance(project).commitAllDocuments()
    }

    /** Indexes of [project] built (not in dumb mode). */
    @JvmStatic
    fun inSmartMode(project: Project): ReadConstraint = object : ReadConstraint {
      override fun ensure() = check(!DumbService.isDumb(project)) { "indexes of $project are being built" }
    }
  }
}
