package com.jetbrains.rd.ide.editor

/**
 * Remembers how the caret leaned before carets were rolled back, so a caret state applied afterwards
 * without a leaning of its own can keep it. Null while nothing was recorded.
 */
class CaretRestoreHelper {
  var lastCaretBeforeRollbackLeansForward: Boolean? = null

  companion object {
    private val instance = CaretRestoreHelper()

    @JvmStatic
    fun getInstance(): CaretRestoreHelper = instance
  }
}
