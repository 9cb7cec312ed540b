/*
 * Renders a node value string split at the first '#': "div#main" shows "div" as a comment and
 * "#main" as a CSS identifier, while a string with no '#' or starting with one renders wholly as a
 * comment.
 */
package com.jetbrains.javascript.debugger

import com.intellij.psi.css.impl.util.CssHighlighter
import com.intellij.xdebugger.frame.presentation.XValuePresentation

internal class JavaScriptDebuggerViewSupportComputeObjectPresentationClosure(private val string: String) : XValuePresentation() {
  override fun renderValue(renderer: XValueTextRenderer) {
    val index = string.indexOf('#')
    if (index > 0) {
      renderer.renderComment(string.substring(0, index))
      renderer.renderValue(string.substring(index), CssHighlighter.CSS_IDENT)
    }
    else {
      renderer.renderComment(string)
    }
  }
}
