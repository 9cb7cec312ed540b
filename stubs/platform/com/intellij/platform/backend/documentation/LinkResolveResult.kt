// Stand-in for the IDE platform: what a link in documentation resolves to.
package com.intellij.platform.backend.documentation

sealed interface LinkResolveResult {
  /** The link leads to [target]. */
  class ResolvedTarget(val target: DocumentationTarget) : LinkResolveResult

  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = ResolvedTarget(target)
  }
}
