package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/**
 * Gives the client's editors documentation targets whose documentation the host computes. Each new target
 * ends the lifetime (and so the host's quick doc session) of the one before.
 */
internal class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val lifetimes = SequentialLifetimes(Lifetime.Eternal)

  /** A new lifetime; the one given before ends. */
  val nextLifetime: Lifetime
    get() = lifetimes.next()

  /** The documentation target at [offset] in the editor [editorId]. */
  fun documentationTarget(editorId: TextControlId, offset: Int): ThinClientDocumentationTarget =
    ThinClientDocumentationTarget(this, editorId, offset)
}
