/*
 * Describes one live template variable as an immutable value and moves it to and from an rd wire
 * buffer. The companion object is the marshaller: write emits the fields in declaration order,
 * with each list prefixed by its Int size and the enum sent as its ordinal, and read consumes them
 * in exactly that order to rebuild the object. Nested range, dependent range and macro models go
 * through their own read and write calls on the same context and buffer. equals, hashCode and
 * print walk the same ten fields, so a new field must be added to each of them in the same place.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LiveTemplateVariableModel (
    val name: String,
    val currentValue: String,
    val isStopAt: Boolean,
    val isSkipOnStart: Boolean,
    val isDiscardCompletion: Boolean,
    val ranges: List<LiveTemplateVariableRangeModel>,
    val dependentRanges: List<LiveTemplateVariableDependentRangeModel>,
    val macro: LiveTemplateMacroModel,
    val lookupItems: List<String>,
    val focusBehaviour: FocusBehaviour
) : IPrintable {
    
    companion object : IMarshaller<LiveTemplateVariableModel> {
        /**
         * A getter, so a new RdId wrapping the same constant is built on each access; the value
         * must stay fixed for both ends to match this type.
         */
        override val id: RdId get() = RdId(-6667018532081461932L)
        override val _type: KClass<LiveTemplateVariableModel> = LiveTemplateVariableModel::class
        
        /**
         * Field order here must match write exactly, because the buffer carries no field names and
         * one misplaced read shifts every later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateVariableModel  {
            val name = buffer.readString()
            val currentValue = buffer.readString()
            val isStopAt = buffer.readBool()
            val isSkipOnStart = buffer.readBool()
            val isDiscardCompletion = buffer.readBool()
            // readList takes the Int count that write puts before the elements, then calls the
            // lambda that many times; a count of zero gives an empty list.
            val ranges = buffer.readList { LiveTemplateVariableRangeModel.read(ctx, buffer) }
            val dependentRanges = buffer.readList { LiveTemplateVariableDependentRangeModel.read(ctx, buffer) }
            val macro = LiveTemplateMacroModel.read(ctx, buffer)
            val lookupItems = buffer.readList { buffer.readString() }
            // The enum arrives as its ordinal, so reordering FocusBehaviour constants changes what
            // old data decodes to.
            val focusBehaviour = buffer.readEnum<FocusBehaviour>()
            return LiveTemplateVariableModel(name, currentValue, isStopAt, isSkipOnStart, isDiscardCompletion, ranges, dependentRanges, macro, lookupItems, focusBehaviour)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateVariableModel)  {
            buffer.writeString(value.name)
            buffer.writeString(value.currentValue)
            buffer.writeBool(value.isStopAt)
            buffer.writeBool(value.isSkipOnStart)
            buffer.writeBool(value.isDiscardCompletion)
            // The size goes first so that read knows how many nested range models follow.
            buffer.writeInt(value.ranges.size)
            for (_v in value.ranges) {
                LiveTemplateVariableRangeModel.write(ctx, buffer, _v)
            }
            buffer.writeInt(value.dependentRanges.size)
            for (_v in value.dependentRanges) {
                LiveTemplateVariableDependentRangeModel.write(ctx, buffer, _v)
            }
            LiveTemplateMacroModel.write(ctx, buffer, value.macro)
            buffer.writeInt(value.lookupItems.size)
            for (_v in value.lookupItems) {
                buffer.writeString(_v)
            }
            // Sent as an ordinal Int, which is what readEnum on the read side expects.
            buffer.writeInt(value.focusBehaviour.ordinal)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares runtime classes, so an object of any other class is never equal, even if its
        // fields match.
        if (other == null || other.javaClass != javaClass) return false
        
        other as LiveTemplateVariableModel
        
        if (name != other.name) return false
        if (currentValue != other.currentValue) return false
        if (isStopAt != other.isStopAt) return false
        if (isSkipOnStart != other.isSkipOnStart) return false
        if (isDiscardCompletion != other.isDiscardCompletion) return false
        // List equality is element by element and order matters: [a, b] is not equal to [b, a].
        if (ranges != other.ranges) return false
        if (dependentRanges != other.dependentRanges) return false
        if (macro != other.macro) return false
        if (lookupItems != other.lookupItems) return false
        if (focusBehaviour != other.focusBehaviour) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields in the same order as equals; for example, with two fields hashing to 1
        // and 2, the result is (0*31+1)*31+2 = 33.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + currentValue.hashCode()
        __r = __r*31 + isStopAt.hashCode()
        __r = __r*31 + isSkipOnStart.hashCode()
        __r = __r*31 + isDiscardCompletion.hashCode()
        __r = __r*31 + ranges.hashCode()
        __r = __r*31 + dependentRanges.hashCode()
        __r = __r*31 + macro.hashCode()
        __r = __r*31 + lookupItems.hashCode()
        __r = __r*31 + focusBehaviour.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LiveTemplateVariableModel (")
        // Inside indent, print and println go to printer, so each field appears on its own
        // indented line.
        printer.indent {
            print("name = "); name.print(printer); println()
            print("currentValue = "); currentValue.print(printer); println()
            print("isStopAt = "); isStopAt.print(printer); println()
            print("isSkipOnStart = "); isSkipOnStart.print(printer); println()
            print("isDiscardCompletion = "); isDiscardCompletion.print(printer); println()
            print("ranges = "); ranges.print(printer); println()
            print("dependentRanges = "); dependentRanges.print(printer); println()
            print("macro = "); macro.print(printer); println()
            print("lookupItems = "); lookupItems.print(printer); println()
            print("focusBehaviour = "); focusBehaviour.print(printer); println()
        }
        // The closing parenthesis has no newline after it, so the caller decides what follows.
        printer.print(")")
    }
}
