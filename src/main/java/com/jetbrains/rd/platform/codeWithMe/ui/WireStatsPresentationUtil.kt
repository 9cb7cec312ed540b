/*
 * Builds one line per wire with its sent and received totals, or "No wires" for an empty list.
 */
package com.jetbrains.rd.platform.codeWithMe.ui

/** Text showing how much each wire sent and received. */
object WireStatsPresentationUtil {
  fun getWireStatsPresentableText(wires: List<WireStats>): String =
    if (wires.isEmpty()) "No wires"
    else wires.joinToString("\n") { "${it.name}: sent ${formatBytes(it.sentBytes.get())}, received ${formatBytes(it.receivedBytes.get())}" }

  /**
   * Uses 1024-based steps: 500 gives "500 B", 1536 gives "1.5 KB", and 3145728 gives "3.0 MB".
   */
  private fun formatBytes(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    bytes < 1024 * 1024 -> String.format("%.1f KB", bytes / 1024.0)
    else -> String.format("%.1f MB", bytes / (1024.0 * 1024.0))
  }
}
