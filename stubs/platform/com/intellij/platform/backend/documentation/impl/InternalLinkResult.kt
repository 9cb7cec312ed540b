// Stand-in for the IDE platform: what a link inside documentation resolves to.
package com.intellij.platform.backend.documentation.impl

sealed class InternalLinkResult {
  /** The target the link was resolved against is no longer valid. */
  object InvalidTarget : InternalLinkResult()

  /** No resolver knows this link. */
  object CannotResolve : InternalLinkResult()

  /** The link points at another documentation target. */
  class Request(val request: DocumentationRequest) : InternalLinkResult()
}
