package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.AbstractDocumentVersion

/**
 * Moves offsets and ranges given at an older version of a document to where they stand in its
 * current text, through the changes made since.
 */
interface IDocumentRangeShifter {
    /** Forgets the changes no caller can ask about any more. */
    fun shrinkHistory()

    /**
     * The range at the current version, or null when it can't be shifted (the version is unknown,
     * or, when [isVerifiable], a change touched it).
     */
    fun shiftRange(v: AbstractDocumentVersion, range: TextRange, isVerifiable: Boolean, isGreedyToLeft: Boolean, isGreedyToRight: Boolean): TextRange?

    /** The offset at the current version, or -1 when it can't be shifted. */
    fun shiftOnePoint(v: AbstractDocumentVersion, offset: Int, isStickingToRight: Boolean): Int
}
