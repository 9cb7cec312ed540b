package com.jetbrains.rdserver

/** Whether [condition] holds within [timeoutMillis] (ten seconds unless given), asking it again every 20 ms. */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
  val end = System.currentTimeMillis() + timeoutMillis
  while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
  return condition()
}
