@file:JvmName("TextRangesKt")
package com.jetbrains.rdserver

import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.RdTextRange

/** The protocol form of a text range: the same start and end offsets. */
fun TextRange.toRdTextRange(): RdTextRange = RdTextRange(startOffset, endOffset)
