/*
 * Adapts the code vision rich text into a view model that can be built empty, from plain text or
 * from another rich text. It is also serialised into a RichTextModel, one colour-carrying part per
 * styled run, for the protocol.
 */
package com.jetbrains.rd.ui.util

import com.intellij.codeInsight.codeVision.ui.model.richText.RichString
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.bindable.ViewModel

class RichText internal constructor(text: String, parts: Collection<RichString>) : com.intellij.codeInsight.codeVision.ui.model.richText.RichText(text, parts),
    ViewModel {

    constructor() : this("", emptyList())

    constructor(text: String): this() {
        append(text, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    }

    /**
     * Passes the source's text and parts straight to the base constructor.
     */
    constructor(richText: com.intellij.codeInsight.codeVision.ui.model.richText.RichText) : this(richText.text, richText.parts) {
    }

    companion object {
        fun com.intellij.codeInsight.codeVision.ui.model.richText.RichText.toRichText() = RichText(this)
    }

    /**
     * Each part becomes a model part with its text and RGB-converted foreground, background and
     * wave colours. Null colours stay null, and no other attribute is passed.
     */
    fun toRichTextModel(): RichTextModel {
        val modelParts = ArrayList<RichStringModel>()

        for (part in parts) {
            val text = part.text

            val fgColor = part.attributes.fgColor?.toRgbColor()
            val bgColor = part.attributes.bgColor?.toRgbColor()
            val waveColor = part.attributes.waveColor?.toRgbColor()

            val element = RichStringModel(text, fgColor, bgColor, waveColor)
            modelParts.add(element)
        }
        return RichTextModel(modelParts)
    }
}
