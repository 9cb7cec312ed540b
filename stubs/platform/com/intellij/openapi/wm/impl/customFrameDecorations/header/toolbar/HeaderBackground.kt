// Stand-in for the IDE platform: the background of a main-toolbar button by its pressed/hovered state.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent
import javax.swing.UIManager

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = when (state) {
  ActionButtonComponent.PUSHED -> UIManager.getColor("Button.select")?.darker() ?: Color.GRAY
  ActionButtonComponent.POPPED -> UIManager.getColor("Button.select") ?: Color.LIGHT_GRAY
  else -> component.background
}
