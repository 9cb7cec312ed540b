package com.jetbrains.javascript.debugger

import com.intellij.psi.PsiElement

/**
 * Logs that a named element maps to several generated places, so no single generated name can be evaluated for it.
 */
internal fun warnSeveralMapping(element: PsiElement) {
  LOG.warn("Several mappings for the named element '" + element.text + "' in " + element.containingFile?.virtualFile?.path)
}
