// Stand-in for the IDE platform: the documentation computed for a target, now or later.
package com.intellij.platform.backend.documentation

sealed interface DocumentationResult {
  /** Documentation ready to show. */
  class Documentation(val html: String) : DocumentationResult

  /** Documentation that [supplier] computes when it is needed. */
  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

/** The documentation of this result, computing it when it is asynchronous. */
suspend fun DocumentationResult.await(): DocumentationResult.Documentation? = when (this) {
  is DocumentationResult.Documentation -> this
  is DocumentationResult.AsyncDocumentation -> supplier()
}
