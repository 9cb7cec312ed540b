/*
 * Maps a text range or a single offset recorded at an older document version onto the current text
 * by replaying each logged change made after that version, in log order. The class walks
 * DocumentLog entries and skips those at or below the given version. Its point overload gathers
 * the later changes and hands them to the top-level shiftOnePoint. A reset change, an unknown
 * version, or an edit the position cannot be carried across makes the result unavailable: null for
 * ranges, -1 for points.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdResetDocumentChange
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.platform.util.IDocumentRangeShifter

class DocumentLogRangeShifter(private val documentLog : DocumentLog) : IDocumentRangeShifter {
  override fun shrinkHistory() {
    // nop
  }

  /**
   * Start and end are adjusted separately for each later change. Null comes back as soon as a
   * reset or an edit that cuts into the range is met.
   */
  override fun shiftRange(v: AbstractDocumentVersion, range: TextRange, isVerifiable: Boolean, isGreedyToLeft: Boolean, isGreedyToRight: Boolean): TextRange? {
    assert(range.startOffset <= range.endOffset) {"Range: $range is not normalized"}
    val initialVersion = v as RdDocumentVersion

    if (!checkVersions(initialVersion)) return null

    var resultStart = range.startOffset
    var resultEnd = range.endOffset

    for ((version, change) in documentLog) {
      if (version.value <= initialVersion.value) continue
      if (change is RdResetDocumentChange) return null
      else if (change is RdDocumentChange) {
        val oldLength = change.oldText.length
        val newLength = change.newText.length
        val start = change.offset
        val end = start + oldLength
        val delta = newLength - oldLength
        // A pure insertion with moveOffset differing from offset is treated as a move; e.g. start
        // 5, moveOffset 20, newLength 10 gives source 10, so range 12..15 lies inside 10..20 and
        // shifts by -5 to 7..10.
        if (oldLength == 0 && change.moveOffset != start) {
          var moveOffset = change.moveOffset
          if (moveOffset > start) moveOffset -= newLength
          if (moveOffset <= resultStart && resultEnd <= moveOffset + newLength) {
            resultStart += start - moveOffset
            resultEnd += start - moveOffset
            continue
          }
        }
        when {
          // A range ending exactly where the edit starts grows only for right-side changes or
          // right-greedy callers; otherwise the next case leaves it untouched.
          resultEnd == start && (change.modificationKind == RdTextModificationKind.RightSide || isGreedyToRight) -> resultEnd += delta
          resultEnd <= start -> {
          }
          // Only the end moves here, so a range starting where the edited span ends keeps its
          // start and absorbs the edit.
          resultStart == end && (change.modificationKind == RdTextModificationKind.LeftSide || isGreedyToLeft) -> resultEnd += delta
          resultStart >= end -> {
            resultStart += delta
            resultEnd += delta
          }
          // A range enclosing the whole edited span stretches by delta only when not verifiable;
          // any other overlap fails.
          resultStart <= start && end <= resultEnd && !isVerifiable -> resultEnd += delta
          else -> return null
        }
      } else {
        error("Unknown document change type: $change")
      }
    }
    return TextRange(resultStart, resultEnd)
  }

  override fun shiftOnePoint(v: AbstractDocumentVersion, offset: Int, isStickingToRight: Boolean): Int {
    val initialVersion = v as RdDocumentVersion
    if (!checkVersions(initialVersion)) return -1

    val changes = ArrayList<RdDocumentChangeBase>()
    for ((version, change) in documentLog) {
      if (version.value <= initialVersion.value) continue
      changes.add(change)
    }

    return shiftOnePoint(changes, offset, isStickingToRight)
  }

  /**
   * A missing version is logged and reported as false so callers bail out with null or -1.
   */
  private fun checkVersions(version: RdDocumentVersion): Boolean {
    if (!documentLog.contains(version)) {
      val logger = Logger.getInstance(DocumentLogRangeShifter::class.java)
      logger.warn("Version $version is not found in document log")
      return false
    }
    return true
  }
}

/**
 * balanceCounter pairs removals and insertions at the point: deleting 3 chars ending at offset 10
 * moves it to 7 with counter 1, so a later 3-char insertion at 7 moves it back to 10 and resets
 * the counter. An insertion with counter 0 or RightSide kind leaves the point before the new text.
 */
fun shiftOnePoint(changes: List<RdDocumentChangeBase>, offset: Int, isStickingToRight: Boolean = false): Int {
    var resultOffset = offset
    var balanceCounter = 0

    for (change in changes) {
      if (change is RdResetDocumentChange) return -1
      if (change !is RdDocumentChange) error("Unknown document change type: $change")

      val oldLength = change.oldText.length
      val start = change.offset
      val end = start + oldLength
      val delta = change.newText.length - change.oldText.length

      when {
        resultOffset < start -> Unit
        // With isStickingToRight, a pure insertion at the point skips this branch and shifts it in
        // the next one.
        resultOffset == end && !(isStickingToRight && oldLength == 0) -> {
          if (delta > 0 && change.modificationKind == RdTextModificationKind.RightSide) continue
          if (delta > 0 && balanceCounter == 0) continue
          resultOffset += delta
          if (delta < 0) balanceCounter++
          if (delta > 0) balanceCounter--
        }
        resultOffset > end || isStickingToRight && oldLength == 0 -> resultOffset += delta
        // A point at the start of a replaced span stays; one strictly inside it yields -1.
        resultOffset == start -> Unit
        else -> return -1
      }
    }

    return resultOffset
  }
