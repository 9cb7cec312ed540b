/*
 * Converts reader modes in both directions between the IDE's ReaderModeProvider enum and the
 * protocol model enum, mapping each constant to its same-named counterpart.
 */
package com.jetbrains.rd.platform.codeWithMe.daemon.renderedDocs

import com.intellij.codeInsight.actions.ReaderModeProvider
import com.jetbrains.rd.ide.model.ReaderMode

fun ReaderModeProvider.ReaderMode.toModel() = when (this) {
  ReaderModeProvider.ReaderMode.LIBRARIES -> ReaderMode.LIBRARIES
  ReaderModeProvider.ReaderMode.READ_ONLY -> ReaderMode.READ_ONLY
  ReaderModeProvider.ReaderMode.LIBRARIES_AND_READ_ONLY -> ReaderMode.LIBRARIES_AND_READ_ONLY
}

/**
 * A null model value falls back to LIBRARIES_AND_READ_ONLY, so the result is never null; both when
 * expressions are exhaustive, so a new constant fails compilation.
 */
fun ReaderMode?.fromModel(): ReaderModeProvider.ReaderMode = when (this) {
  ReaderMode.LIBRARIES -> ReaderModeProvider.ReaderMode.LIBRARIES
  ReaderMode.READ_ONLY -> ReaderModeProvider.ReaderMode.READ_ONLY
  ReaderMode.LIBRARIES_AND_READ_ONLY -> ReaderModeProvider.ReaderMode.LIBRARIES_AND_READ_ONLY
  null -> ReaderModeProvider.ReaderMode.LIBRARIES_AND_READ_ONLY
}
