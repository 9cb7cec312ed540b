/*
 * A named scenario holding a growable list of log categories. Ordering, equality and hashing use
 * only the name, so two scenarios with the same name but different categories are equal. Extending
 * adds categories and then pushes the registry to the logger.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.progress.Cancellation

/**
 * A named log trace scenario that enables a set of log categories.
 */
abstract class LogTraceScenarioBase(vararg _categories: String) : Comparable<LogTraceScenarioBase>{
  private val _categories = mutableListOf(*_categories)

  /**
   * The name of the trace scenario.
   */
  abstract val name: String
  val categories: List<String> get() = _categories

  override fun compareTo(other: LogTraceScenarioBase): Int = name.compareTo(other.name)

  fun extend(vararg categories: String) {
    this._categories.addAll(categories)
    // The registry sync runs in a non-cancellable section because extend may be called while a
    // class is being initialized.
    Cancellation.forceNonCancellableSectionInClassInitializer {
      LogTraceScenariosRegistry.instance.synchronizeToLogger()
    }
  }

  override fun equals(other: Any?): Boolean {
    val otherCompatibleTraceInfo = other as? LogTraceScenarioBase ?: return false
    return compareTo(otherCompatibleTraceInfo) == 0
  }

  override fun hashCode(): Int {
    return name.hashCode()
  }

  override fun toString(): String {
    return "$name ${_categories.joinToString(", ")}"
  }
}
