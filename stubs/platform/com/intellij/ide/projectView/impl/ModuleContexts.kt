// Stand-in for the IDE platform: the modules that values selected in the project view belong to.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

/** The module [element] is or belongs to, or null. */
fun moduleContext(project: Project, element: Any?): Module? = when (element) {
  is Module -> element.takeIf { it.project == null || it.project == project }
  is PsiElement -> ModuleUtilCore.findModuleForPsiElement(element)
  else -> null
}

/** The modules of [elements], each once. */
fun moduleContexts(project: Project, elements: Array<out Any>): List<Module> =
  elements.mapNotNull { moduleContext(project, it) }.distinct()
