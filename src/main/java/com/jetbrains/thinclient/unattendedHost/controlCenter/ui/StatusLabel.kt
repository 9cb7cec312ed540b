package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import org.jetbrains.annotations.Nls
import java.awt.Color
import javax.swing.JLabel

/**
 * The status part of the host label: its text, coloured by the kind of status; hidden while there is no text.
 */
open class StatusLabel : JLabel() {
  init {
    isVisible = false
  }

  fun updateStatus(kind: StatusLabelUpdate.Kind, @Nls statusText: String?) {
    text = statusText
    foreground = colorOf(kind)
    isVisible = kind != StatusLabelUpdate.Kind.NONE && !statusText.isNullOrEmpty()
    revalidate()
    repaint()
  }

  private fun colorOf(kind: StatusLabelUpdate.Kind): Color = when (kind) {
    StatusLabelUpdate.Kind.WARNING -> JBColor(Color(0xB07D00), Color(0xE0B040))
    StatusLabelUpdate.Kind.ERROR -> JBColor(Color(0xC7222D), Color(0xF06060))
    else -> JBColor.foreground()
  }
}
