package com.jetbrains.rd.platform.codeWithMe.toolWindow

import com.jetbrains.rd.ide.model.RectangleModel
import java.awt.Rectangle

/** The AWT rectangle of a protocol rectangle. */
fun RectangleModel.fromModel(): Rectangle = Rectangle(x, y, width, height)
