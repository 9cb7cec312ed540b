package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.platform.colors.toModel
import java.awt.Color

/** This text as one piece of rich text for the client, in [foreground] (the client's default colour when null). */
fun String.toRichText(foreground: Color? = null): RichTextModel = RichTextModel(listOf(RichStringModel(this, foreground?.toModel())))

/** This text as one piece of rich text for the client, in the foreground colour of [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes): RichTextModel = toRichText(attributes.fgColor)
