// Stand-in for the IDE platform: how a target (symbol, file...) is presented to the user.
package com.intellij.platform.backend.presentation

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import javax.swing.Icon

interface TargetPresentation {
  val backgroundColor: Color?
  val icon: Icon?
  val presentableText: String
  val presentableTextAttributes: TextAttributes?
  val containerText: String?
  val containerTextAttributes: TextAttributes?
  val locationText: String?
  val locationIcon: Icon?
}
