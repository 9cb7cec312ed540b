package com.jetbrains.codec;

/** A value other values are derived from (its views); no members are called on it. */
interface Derivable {
}
