package com.jetbrains.rd.platform.diagnostics

/** Told which log categories are traced after the enabled trace scenarios change. */
interface LogTraceCategoriesListener {
  fun traceCategoriesUpdated(categories: List<String>)
}
