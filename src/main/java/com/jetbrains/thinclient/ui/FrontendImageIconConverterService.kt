package com.jetbrains.thinclient.ui

import java.awt.Window
import javax.swing.SwingUtilities

/** Converts image icons sent by the backend; when the set of icons changes every window is repainted. */
internal class FrontendImageIconConverterService {
  fun repaintEverything() {
    SwingUtilities.invokeLater {
      for (window in Window.getWindows()) {
        window.repaint()
      }
    }
  }
}
