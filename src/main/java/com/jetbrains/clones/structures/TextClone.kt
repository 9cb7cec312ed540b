package com.jetbrains.clones.structures

/**
 * A fragment and the fragments that duplicate it.
 */
data class TextClone(val main: TextFragment, val duplicates: List<TextFragment>)
