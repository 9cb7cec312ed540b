/*
 * Gathers fourteen popup settings into one immutable value and gives it a fixed binary layout: the
 * companion writes eleven booleans, two enums and an optional string in declaration order, and
 * read takes them back in exactly that order to call the constructor. No field names or tags go
 * into the buffer, so the position of each value is its only identity. Equality, hashing and
 * toString come from the data class, while print lays out every field on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.DialogLayoutPersistenceMode
import com.jetbrains.ide.model.uiautomation.DialogModality
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * How a popup behaves: whether it can be moved or resized, whether it takes the focus, which keys and clicks
 * close it, how it is stretched to its owner, its modality, what of its layout is kept and its advertisement text.
 */
data class BeAbstractPopupSettings (
    val isMovable: Boolean,
    val isResizable: Boolean,
    val isFocused: Boolean,
    val closeOnEnter: Boolean,
    val cancelOnClickOutside: Boolean,
    val cancelOnOtherWindowOpen: Boolean,
    val cancelOnWindowDeactivation: Boolean,
    val cancelKeyEnabled: Boolean,
    val ignoreHeaderSizeInPositioning: Boolean,
    val stretchToOwnerWidth: Boolean,
    val stretchToOwnerHeight: Boolean,
    val modality: DialogModality,
    val layoutPersistenceMode: DialogLayoutPersistenceMode,
    val adText: String?
) : IPrintable {
    companion object : IMarshaller<BeAbstractPopupSettings> {
        override val _type: KClass<BeAbstractPopupSettings> = BeAbstractPopupSettings::class
        override val id: RdId get() = RdId(4414643280902437335L)

        /**
         * Every read must mirror write position for position; inserting a boolean in only one of
         * the two methods would shift all later booleans and both enums by one, and with eleven
         * booleans in a row such a slip would read without error yet yield wrong settings.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractPopupSettings {
            val isMovable = buffer.readBool()
            val isResizable = buffer.readBool()
            val isFocused = buffer.readBool()
            val closeOnEnter = buffer.readBool()
            val cancelOnClickOutside = buffer.readBool()
            val cancelOnOtherWindowOpen = buffer.readBool()
            val cancelOnWindowDeactivation = buffer.readBool()
            val cancelKeyEnabled = buffer.readBool()
            val ignoreHeaderSizeInPositioning = buffer.readBool()
            val stretchToOwnerWidth = buffer.readBool()
            val stretchToOwnerHeight = buffer.readBool()
            // readEnum is typed by the target enum, so each of the two enums is read as its own
            // type; they stay in the same order as in write.
            val modality = buffer.readEnum<DialogModality>()
            val layoutPersistenceMode = buffer.readEnum<DialogLayoutPersistenceMode>()
            // adText is last and optional; readNullable matches writeNullable, so a popup without
            // advertisement text reads back as null.
            val adText = buffer.readNullable { buffer.readString() }
            // Arguments go to the constructor by position in declaration order, so reordering the
            // constructor parameters also means changing this call.
            return BeAbstractPopupSettings(isMovable, isResizable, isFocused, closeOnEnter, cancelOnClickOutside, cancelOnOtherWindowOpen, cancelOnWindowDeactivation, cancelKeyEnabled, ignoreHeaderSizeInPositioning, stretchToOwnerWidth, stretchToOwnerHeight, modality, layoutPersistenceMode, adText)
        }

        /**
         * Writes the same sequence read expects; a new field needs adding here and in read at the
         * same place, and in the constructor call.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractPopupSettings) {
            buffer.writeBool(value.isMovable)
            buffer.writeBool(value.isResizable)
            buffer.writeBool(value.isFocused)
            buffer.writeBool(value.closeOnEnter)
            buffer.writeBool(value.cancelOnClickOutside)
            buffer.writeBool(value.cancelOnOtherWindowOpen)
            buffer.writeBool(value.cancelOnWindowDeactivation)
            buffer.writeBool(value.cancelKeyEnabled)
            buffer.writeBool(value.ignoreHeaderSizeInPositioning)
            buffer.writeBool(value.stretchToOwnerWidth)
            buffer.writeBool(value.stretchToOwnerHeight)
            buffer.writeEnum(value.modality)
            buffer.writeEnum(value.layoutPersistenceMode)
            buffer.writeNullable(value.adText) { buffer.writeString(it) }
        }
    }

    /**
     * Prints each field on its own indented line in declaration order; toString below renders this
     * in singleLine mode.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeAbstractPopupSettings (")
        printer.indent {
            print("isMovable = "); isMovable.print(printer); println()
            print("isResizable = "); isResizable.print(printer); println()
            print("isFocused = "); isFocused.print(printer); println()
            print("closeOnEnter = "); closeOnEnter.print(printer); println()
            print("cancelOnClickOutside = "); cancelOnClickOutside.print(printer); println()
            print("cancelOnOtherWindowOpen = "); cancelOnOtherWindowOpen.print(printer); println()
            print("cancelOnWindowDeactivation = "); cancelOnWindowDeactivation.print(printer); println()
            print("cancelKeyEnabled = "); cancelKeyEnabled.print(printer); println()
            print("ignoreHeaderSizeInPositioning = "); ignoreHeaderSizeInPositioning.print(printer); println()
            print("stretchToOwnerWidth = "); stretchToOwnerWidth.print(printer); println()
            print("stretchToOwnerHeight = "); stretchToOwnerHeight.print(printer); println()
            print("modality = "); modality.print(printer); println()
            print("layoutPersistenceMode = "); layoutPersistenceMode.print(printer); println()
            print("adText = "); adText.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Overrides the data class's generated toString, so it shows the same text as print, on one
     * line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
