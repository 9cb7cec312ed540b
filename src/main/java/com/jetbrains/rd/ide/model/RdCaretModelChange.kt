package com.jetbrains.rd.ide.model

/**
 * A change of the carets or selection of an editor.
 */
interface RdCaretModelChange
