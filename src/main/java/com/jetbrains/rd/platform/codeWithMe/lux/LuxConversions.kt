package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDefaultCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

// AWT geometry and cursors as the lux model carries them.

fun Point.toLx(): LxPoint = LxPoint(x.toDouble(), y.toDouble())

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Rectangle.toLx(): LxRect = LxRect(x, y, width, height)

/** A predefined cursor by its type; a custom cursor has no image to send here, so the client shows the default one. */
fun Cursor.toLx(): LxCursor = LxDefaultCursor(if (type == Cursor.CUSTOM_CURSOR) Cursor.DEFAULT_CURSOR else type)

// The way back, on the client: lux model values as AWT geometry and cursors.

fun LxPoint.fromLx(): Point = Point(x.toInt(), y.toInt())

fun LxSize.fromLx(): Dimension = Dimension(width, height)

fun LxRect.fromLx(): Rectangle = Rectangle(x, y, width, height)

/** A predefined cursor by its type; other cursors show as the default one. */
fun LxCursor.fromLx(): Cursor = (this as? LxDefaultCursor)?.let { Cursor.getPredefinedCursor(it.cursorType) } ?: Cursor.getDefaultCursor()
