package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSpanColumnElement
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Applies the given [action] to the live descendants of the span column's content.
 */
internal class BeGetterExtensionsApplyToLiveDescendantsClosure7x1(private val action: (BeControl) -> Unit) : (BeSpanColumnElement, Lifetime) -> Unit {

  /**
   * Descendants are tracked only for the column's lifetime.
   */
  override fun invoke(e: BeSpanColumnElement, colLt: Lifetime) {
    e.content.content.applyToLiveDescendants(colLt, action)
  }
}
