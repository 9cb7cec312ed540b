/*
 * Lists the browser's tabs, with a number for the selected one.
 */
package com.jetbrains.firefox.rdp

interface ListTabsResult {
  fun selected(): Int

  fun tabs(): List<Tab>
}
