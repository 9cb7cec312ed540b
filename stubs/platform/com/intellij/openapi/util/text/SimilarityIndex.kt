// Stand-in for the IDE platform: how alike two texts are, by the lines (chunks) they share.
package com.intellij.openapi.util.text

/** The score of identical texts. */
const val MAX_SCORE: Int = 10000

class SimilarityIndex(bytes: ByteArray) {
  private val size = bytes.size
  private val chunkSizes = HashMap<Int, Int>()

  init {
    var start = 0
    var hash = 5381
    for (i in bytes.indices) {
      hash = hash * 33 + bytes[i]
      if (bytes[i] == '\n'.code.toByte() || i - start == 63 || i == bytes.size - 1) {
        chunkSizes.merge(hash, i - start + 1, Int::plus)
        start = i + 1
        hash = 5381
      }
    }
  }

  /** From 0 (nothing shared) to MAX_SCORE (the same chunks): the shared bytes over the larger size. */
  fun score(other: SimilarityIndex): Int {
    val max = maxOf(size, other.size)
    if (max == 0) return MAX_SCORE
    var common = 0L
    for ((hash, count) in chunkSizes) {
      common += minOf(count, other.chunkSizes[hash] ?: 0)
    }
    return (common * MAX_SCORE / max).toInt()
  }
}
