/*
 * Sums memory usage from a stat file, as a no-argument function: each line that starts with one of
 * the given category prefixes adds its second space-separated field, and any failure yields null
 * rather than a partial total.
 */
package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.providers

import java.io.File

internal class MemoryMetricsProviderReadMemoryUsageCgroupV2ReadFromStatClosure(private val usageCategories: Set<String>): () -> Long? {

    companion object {
      private val statFilePath = decode("")

      // Each char is XOR-ed with 83 and a key that repeats every 7 chars
      private fun decode(encoded: String): String {
        val chars = encoded.toCharArray()
        val keys = intArrayOf(25, 104, 46, 50, 58, 63, 102)
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (83 xor keys[i % 7])).toChar()
        }
        return String(chars).intern()
      }
    }

    override fun invoke(): Long? {
      return try {
        // For prefix "anon", the line "anon 4096" adds 4096, and because matching is by prefix,
        // one category can match several longer keys.
        File(statFilePath).readLines().filter { line -> usageCategories.any { line.startsWith(it) } }.sumOf { line ->
          line.split(" ")[1].trim().toLong()
        }
      }
      catch (e: Exception) {
        // Returned for a missing file, a line without a second field, or a non-numeric value.
        null
      }
    }

}
