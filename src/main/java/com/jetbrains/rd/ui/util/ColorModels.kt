package com.jetbrains.rd.ui.util

import com.jetbrains.rd.ide.model.RgbColor
import java.awt.Color

/** The protocol form of the color, without its alpha. */
fun Color.toRgbColor(): RgbColor = RgbColor(red, green, blue)
