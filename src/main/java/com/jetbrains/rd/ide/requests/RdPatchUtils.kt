/*
 * Decides whether two patches conflict and whether two patches are speculatively equal.
 * isIntersecting checks if the ids one patch expects overlap the ids the other updates, with
 * non-conflicting ids left out. speculativelyEquals drops transparent items and compares the rest.
 * It may fall back to areChangesEquivalent, which compares caret changes per editor by their start
 * and end carets. The remaining items are then matched in order, and document changes count as
 * equal when transformDocumentChange gives equal results.
 */
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCaret
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdNonConflictingPatchItemId
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemId
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rd.ide.model.RdSelectionChangeBase
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.RdTransparentEditorChange
import com.jetbrains.rd.ide.model.RdTransparentItem

import java.lang.invoke.MethodHandles

/* Returns true if 2 patches have items with the same key (id) */
fun RdPatch.isIntersecting(other: RdPatch): Boolean {
  val thisExpectedIds = expectedItemVersions.intersectable()
  val thisExpectedUpdatedIds = updatedItemVersions.intersectable()

  val otherExpectedIds = other.expectedItemVersions.intersectable()
  val otherExpectedUpdatedIds = other.updatedItemVersions.intersectable()

  // Checked in both directions: what one patch expects against what the other updates. Two patches
  // that only expect the same ids, or only update the same ids, do not intersect.
  return thisExpectedIds.intersect(otherExpectedUpdatedIds).isNotEmpty()
         || thisExpectedUpdatedIds.intersect(otherExpectedIds).isNotEmpty()
}

/**
 * Non-conflicting ids are dropped here, so they can never make two patches intersect, and
 * duplicate ids collapse into one.
 */
fun List<RdPatchItemVersion>.intersectable(): Set<RdPatchItemId> {
  return this
    .asSequence()
    .map { it.id }
    .filter { it !is RdNonConflictingPatchItemId }
    .toSet()
}

/**
 * True only for a non-transparent item whose old and new versions differ.
 */
fun RdPatchItem.updatingChange(oldVersion: RdEditorVersion, newVersion: RdEditorVersion): Boolean =
  this !is RdTransparentEditorChange && oldVersion != newVersion

/**
 * @param allowEquivalentChanges If true, will return true for patches that are semantically equivalent (e.g. moving caret along some path can be represented as one single action).
 */
fun RdPatch?.speculativelyEquals(other: RdPatch?, allowEquivalentChanges: Boolean): Boolean {
  // Also returns true when both are null, while exactly one null falls through to the final false.
  if (other === this) {
    return true
  }

  if (this != null && other != null) {
    val changes1 = this.changes.filter { it !is RdTransparentItem }
    val changes2 = other.changes.filter { it !is RdTransparentItem }

    // List equality is order-sensitive, so the same items in a different order are not equal here.
    if (changes1 == changes2) {
      return true
    }

    if (allowEquivalentChanges) {
      return areChangesEquivalent(changes1, changes2)
    }

    return false
  }

  return false
}

private fun areChangesEquivalent(changes1: List<RdPatchItem>, changes2: List<RdPatchItem>): Boolean {
  val caretChanges1 = changes1.filterIsInstance<RdSelectionChangeBase>()
  val caretChanges2 = changes2.filterIsInstance<RdSelectionChangeBase>()

  if (!areCaretChangesEquivalent(caretChanges1, caretChanges2)) {
    return false
  }

  // The non-caret items keep their relative order, which the index-by-index loop below relies on.
  val changesToMatch1 = changes1 - caretChanges1
  val changesToMatch2 = changes2 - caretChanges2

  if (changesToMatch1.size != changesToMatch2.size) {
    return false
  }

  for (i in changesToMatch1.indices) {
    val change1 = changesToMatch1[i]
    val change2 = changesToMatch2[i]

    if (change1 != change2) {
      // transformDocumentChange sets the modification kind to NotSpecified and the eighth
      // constructor argument to null, so changes differing only there still match.
      if (change1 is RdDocumentChange && change2 is RdDocumentChange &&
          change1.transformDocumentChange() == change2.transformDocumentChange()) {
        // Document changes are equal
        continue
      }

      return false
    }
  }

  return true
}

fun RdDocumentChange.transformDocumentChange(): RdDocumentChange {
  return RdDocumentChange(offset,
                           moveOffset,
                           newText,
                           oldText,
                           RdTextModificationKind.NotSpecified,
                           oldDocumentLength,
                           text,
                           null,
                           documentId)
}

private fun areCaretChangesEquivalent(caretChanges1: List<RdSelectionChangeBase>, caretChanges2: List<RdSelectionChangeBase>): Boolean {
  val cc1 = caretChanges1.groupBy { it.editorId }
  val cc2 = caretChanges2.groupBy { it.editorId }

  if (cc1.isEmpty() && cc2.isEmpty()) {
    return true
  }

  // Editor ids present in either patch are checked. An editor missing from one patch is compared
  // against an empty list of caret changes.
  return (cc1.keys + cc2.keys).all { areCaretChangesEquivalentPerEditorId(cc1[it] ?: emptyList(), cc2[it] ?: emptyList()) }
}

/**
 * A null from getCarets means that side has no caret changes for this editor.
 */
private fun areCaretChangesEquivalentPerEditorId(caretChanges1: List<RdSelectionChangeBase>, caretChanges2: List<RdSelectionChangeBase>): Boolean {
  val initialCarets1 = caretChanges1.getCarets(true)
  val initialCarets2 = caretChanges2.getCarets(true)
  val finalCarets1 = caretChanges1.getCarets(false)
  val finalCarets2 = caretChanges2.getCarets(false)

  // Both patches contain caret changes
  if (initialCarets1 != null && initialCarets2 != null) {
    // Compare final caret states
    return finalCarets1 == finalCarets2
  }

  // Otherwise each side must end in the same caret state it started with
  return initialCarets1 == finalCarets1 && initialCarets2 == finalCarets2
}

private fun RdSelectionChangeBase.tryGetCarets(old: Boolean): List<RdCaret>? {
  return if (this is RdCaretStateChange) {
    if (old) {
      this.oldState.carets
    }
    else {
      this.newState.carets
    }
  }
  else if (this is RdCaretStateSnapshotBase) {
    // A snapshot holds a single state, which serves as both the old and the new carets.
    this.state.carets
  }
  else {
    Logger.getInstance(MethodHandles.lookup().lookupClass()).error("Unknown caret change: $this")
    null
  }
}

private fun List<RdSelectionChangeBase>.getCarets(initial: Boolean): List<RdCaret>? {
  // Because the sequence is lazy, only the first change, or the last one when reversed, is looked
  // at. The result is null for an empty list or an unknown change type.
  return (if (initial) this else this.asReversed()).asSequence().map { it.tryGetCarets(initial) }.firstOrNull()
}
