/*
 * Holds twelve editor display settings as an immutable BeEditorSettings value that can cross the
 * rd protocol. The companion marshaller writes the instance's rdid first, then the two Int counts,
 * then the ten Boolean flags in constructor order. read consumes them in that same order and
 * reattaches the id with withId. print renders each field on its own indented line, and deepClone
 * rebuilds an instance from the current field values.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeIdeaEditorSettings (
    val additionalColumnsCount: Int,
    val additionalLinesCount: Int,
    val isCaretRowShown: Boolean,
    val isFoldingOutlineShown: Boolean,
    val isIndentGuidesShown: Boolean,
    val isLineMarkerAreaShown: Boolean,
    val isLineNumbersShown: Boolean,
    val isUseSoftWraps: Boolean,
    val isWhitespacesShown: Boolean,
    val isPaintGutterBackground: Boolean,
    val isShowingSpecialChars: Boolean,
    val isOneLineMode: Boolean
) : BeEditorSettings()  {
    //companion
    
    companion object : IMarshaller<BeIdeaEditorSettings> {
        override val _type: KClass<BeIdeaEditorSettings> = BeIdeaEditorSettings::class
        /**
         * A getter, so each access builds a new RdId from the same constant rather than returning
         * a stored instance.
         */
        override val id: RdId get() = RdId(4096308369878572509)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIdeaEditorSettings  {
            // The id must be read before any field because write emits value.rdid first; skipping
            // this read would shift every later field by the id's length.
            val _id = RdId.read(buffer)
            // Two Ints and then ten Booleans, matching write exactly; swapping two reads of the
            // same type would silently exchange values with no error, for example putting the
            // isLineNumbersShown value into isUseSoftWraps.
            val additionalColumnsCount = buffer.readInt()
            val additionalLinesCount = buffer.readInt()
            val isCaretRowShown = buffer.readBool()
            val isFoldingOutlineShown = buffer.readBool()
            val isIndentGuidesShown = buffer.readBool()
            val isLineMarkerAreaShown = buffer.readBool()
            val isLineNumbersShown = buffer.readBool()
            val isUseSoftWraps = buffer.readBool()
            val isWhitespacesShown = buffer.readBool()
            val isPaintGutterBackground = buffer.readBool()
            val isShowingSpecialChars = buffer.readBool()
            val isOneLineMode = buffer.readBool()
            // withId attaches the id read above, so the rebuilt object carries the id the sender
            // wrote.
            return BeIdeaEditorSettings(additionalColumnsCount, additionalLinesCount, isCaretRowShown, isFoldingOutlineShown, isIndentGuidesShown, isLineMarkerAreaShown, isLineNumbersShown, isUseSoftWraps, isWhitespacesShown, isPaintGutterBackground, isShowingSpecialChars, isOneLineMode).withId(_id)
        }
        
        /**
         * The field order here is the wire format; any field added, removed or reordered must be
         * changed in read the same way, or the reading side will decode the wrong values.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIdeaEditorSettings)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.additionalColumnsCount)
            buffer.writeInt(value.additionalLinesCount)
            buffer.writeBool(value.isCaretRowShown)
            buffer.writeBool(value.isFoldingOutlineShown)
            buffer.writeBool(value.isIndentGuidesShown)
            buffer.writeBool(value.isLineMarkerAreaShown)
            buffer.writeBool(value.isLineNumbersShown)
            buffer.writeBool(value.isUseSoftWraps)
            buffer.writeBool(value.isWhitespacesShown)
            buffer.writeBool(value.isPaintGutterBackground)
            buffer.writeBool(value.isShowingSpecialChars)
            buffer.writeBool(value.isOneLineMode)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeIdeaEditorSettings (")
        // The lambda's print and println calls run on printer as receiver, so each field line sits
        // one level deeper than the header and the closing parenthesis.
        printer.indent {
            print("additionalColumnsCount = "); additionalColumnsCount.print(printer); println()
            print("additionalLinesCount = "); additionalLinesCount.print(printer); println()
            print("isCaretRowShown = "); isCaretRowShown.print(printer); println()
            print("isFoldingOutlineShown = "); isFoldingOutlineShown.print(printer); println()
            print("isIndentGuidesShown = "); isIndentGuidesShown.print(printer); println()
            print("isLineMarkerAreaShown = "); isLineMarkerAreaShown.print(printer); println()
            print("isLineNumbersShown = "); isLineNumbersShown.print(printer); println()
            print("isUseSoftWraps = "); isUseSoftWraps.print(printer); println()
            print("isWhitespacesShown = "); isWhitespacesShown.print(printer); println()
            print("isPaintGutterBackground = "); isPaintGutterBackground.print(printer); println()
            print("isShowingSpecialChars = "); isShowingSpecialChars.print(printer); println()
            print("isOneLineMode = "); isOneLineMode.print(printer); println()
        }
        // No newline follows the closing parenthesis, so a caller that nests this output decides
        // what comes after it.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeIdeaEditorSettings   {
        // Every field is an Int or a Boolean, so copying the values gives an independent instance;
        // withId is not called here, so the clone gets no id from this object.
        return BeIdeaEditorSettings(
            additionalColumnsCount,
            additionalLinesCount,
            isCaretRowShown,
            isFoldingOutlineShown,
            isIndentGuidesShown,
            isLineMarkerAreaShown,
            isLineNumbersShown,
            isUseSoftWraps,
            isWhitespacesShown,
            isPaintGutterBackground,
            isShowingSpecialChars,
            isOneLineMode
        )
    }
}
