// Stand-in for the IDE platform: whether a project icon's image file is an SVG.
package com.intellij.ide

val ImageIconData.isSvg: Boolean get() = file.fileName.toString().endsWith(".svg", ignoreCase = true)
