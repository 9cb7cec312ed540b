// Stand-in for the IDE platform: resolving a link inside documentation.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget

/**
 * Resolves [url] against the target behind [targetPointer]. No link resolvers are registered in
 * this build, so a valid target gives [InternalLinkResult.CannotResolve].
 */
suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult {
  targetPointer.dereference() ?: return InternalLinkResult.InvalidTarget
  return InternalLinkResult.CannotResolve
}
