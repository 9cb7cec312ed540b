/*
 * Smart step-into choice wrapping a qualified JavaScript element; all behavior comes from the
 * PSI-backed base class.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement
import com.intellij.xdebugger.stepping.PsiBackedSmartStepIntoVariant

class FunctionStepIntoVariant(element: JSQualifiedNamedElement) : PsiBackedSmartStepIntoVariant<JSQualifiedNamedElement>(element)
