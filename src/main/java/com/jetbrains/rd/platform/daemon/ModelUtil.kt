/*
 * Converts between the platform's per-file highlighting level and the protocol model's
 * highlighting state, in both directions. SKIP_HIGHLIGHTING pairs with NONE, SKIP_INSPECTION with
 * SYNTAX_ONLY and FORCE_HIGHLIGHTING with FULL, so a round trip through both functions returns the
 * original value for these three.
 */
package com.jetbrains.rd.platform.daemon

import com.intellij.codeInsight.daemon.impl.analysis.FileHighlightingSetting
import com.jetbrains.rd.ide.model.HighlightingSettingsModel
import com.jetbrains.rd.ide.model.HighlightingSettingsState

fun FileHighlightingSetting.toModel(): HighlightingSettingsModel {
  val state = when (this) {
    FileHighlightingSetting.SKIP_HIGHLIGHTING -> HighlightingSettingsState.NONE
    FileHighlightingSetting.SKIP_INSPECTION -> HighlightingSettingsState.SYNTAX_ONLY
    FileHighlightingSetting.FORCE_HIGHLIGHTING -> HighlightingSettingsState.FULL
    // FileHighlightingSetting.NONE has no counterpart in the model and is rejected with an
    // exception, so callers must filter it out before converting.
    FileHighlightingSetting.NONE -> throw IllegalStateException("invalid FileHighlightingSetting.NONE has unclear semantic and is not used in IJ")
    else -> throw IllegalStateException("unknown setting")
  }
  return HighlightingSettingsModel(state)
}

/**
 * Any state outside the three mapped ones throws IllegalStateException instead of falling back to
 * a default level.
 */
fun HighlightingSettingsModel.fromModel(): FileHighlightingSetting {
  return when (state) {
    HighlightingSettingsState.NONE -> FileHighlightingSetting.SKIP_HIGHLIGHTING
    HighlightingSettingsState.SYNTAX_ONLY -> FileHighlightingSetting.SKIP_INSPECTION
    HighlightingSettingsState.FULL -> FileHighlightingSetting.FORCE_HIGHLIGHTING
    else -> throw IllegalStateException("unknown setting")
  }
}
