/*
 * Wraps a client's frame model so the host's handlers can use it as a CefFrame, with every getter
 * reading the model.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

/** The client's frame as the host's handlers see it. */
internal fun RdCefFrame.fromModel(): CefFrame = RemoteCefFrame(this)

private class RemoteCefFrame(private val model: RdCefFrame) : CefFrame {
  override fun getIdentifier(): String = model.identifier
  override fun getName(): String = model.name
  override fun getURL(): String = model.url
  override fun isMain(): Boolean = model.main
  override fun isFocused(): Boolean = model.focused
  // The model does not track validity, so this always reports true.
  override fun isValid(): Boolean = true
  // Each call wraps the parent anew.
  override fun getParent(): CefFrame? = model.parent?.fromModel()
  override fun toString(): String = "frame ${model.identifier} (${model.url})"
}
