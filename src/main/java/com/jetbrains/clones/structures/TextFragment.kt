package com.jetbrains.clones.structures

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile

/**
 * A range of text in a file.
 */
data class TextFragment(val file: VirtualFile, val range: TextRange)
