package com.jetbrains.rdserver.diagnostics

/** How the host runs, as far as its diagnostics care. */
internal object BackendDiagnosticsService {
  /** Set (to true) when the host runs for performance tests. */
  private const val PERFORMANCE_TESTING_PROPERTY = "rdserver.ide.performance.testing"

  fun isIdePerformanceTesting(): Boolean = java.lang.Boolean.getBoolean(PERFORMANCE_TESTING_PROPERTY)
}
