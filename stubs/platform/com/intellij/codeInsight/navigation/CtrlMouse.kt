// Stand-in for the IDE platform: the Ctrl+hover data of a place in a file.
@file:JvmName("CtrlMouseKt")
package com.intellij.codeInsight.navigation

import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

/** The navigation target under [offset]; this stand-in resolves no references, so there is none. */
fun getCtrlMouseData(mode: BrowseMode, editor: Editor, file: PsiFile, offset: Int): CtrlMouseData? = null
