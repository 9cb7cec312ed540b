/*
 * Describes an icon built from a list of child IconModel values plus two lists of integer shifts.
 * The marshaller writes each list as an int count followed by its elements, writing children
 * polymorphically so that each keeps its own concrete type across the round trip. read consumes
 * the three lists in the same order and rejects negative counts. Equality, hashing and printing
 * work on the lists' contents, and toString renders the single-line form of print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CompositionIconModel (
        val subNodes: List<IconModel>,
        val vShifts: List<Int>,
        val hShifts: List<Int>
) : IconModel() {

    companion object : IMarshaller<CompositionIconModel> {
        override val _type: KClass<CompositionIconModel> = CompositionIconModel::class

        override val id: RdId get() = RdId(-6042521248467946407)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompositionIconModel)  {
            buffer.writeInt(value.subNodes.size)
            value.subNodes.forEach {
                // Polymorphic writing adds type information for each child, so readPolymorphic can
                // choose the right subtype's marshaller when reading.
                ctx.serializers.writePolymorphic(ctx, buffer, it)
            }
            buffer.writeInt(value.vShifts.size)
            value.vShifts.forEach {
                buffer.writeInt(it)
            }
            buffer.writeInt(value.hShifts.size)
            value.hShifts.forEach {
                buffer.writeInt(it)
            }
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompositionIconModel {
            val subNodesLen : Int = buffer.readInt()
            // A negative count stops reading with an exception before any list is allocated; a
            // count of zero is accepted and yields an empty list.
            if (subNodesLen < 0) throw NullPointerException("Length of array is negative: $subNodesLen")
            val subNodes : ArrayList<IconModel> = ArrayList<IconModel>(subNodesLen)
            // For a count of 0 the range 0..-1 is empty, so the loop body never runs.
            for(i in 0..subNodesLen - 1) {
                subNodes.add(ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel))
            }
            // The shift lists are read only after every child has been read, which matches the
            // order used in write.
            val vShiftsLen : Int = buffer.readInt()
            if (vShiftsLen < 0) throw NullPointerException("Length of array is negative: $vShiftsLen")
            val vShifts : ArrayList<Int> = ArrayList<Int>(vShiftsLen)
            for(i in 0..vShiftsLen - 1) {
                vShifts.add( buffer.readInt())
            }
            val hShiftsLen : Int = buffer.readInt()
            if (hShiftsLen < 0) throw NullPointerException("Length of array is negative: $hShiftsLen")
            val hShifts : ArrayList<Int> = ArrayList<Int>(hShiftsLen)
            for(i in 0..hShiftsLen - 1) {
                hShifts.add( buffer.readInt())
            }
            return CompositionIconModel(subNodes, vShifts, hShifts)
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CompositionIconModel

        // List equality is element by element, so it depends on each child's own equals and on
        // order; the same children in a different order are not equal.
        if (subNodes != other.subNodes) return false
        if (vShifts != other.vShifts) return false
        if (hShifts != other.hShifts) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int{
        var __r = 0
        // Combines the three list hashes with the same multiply-by-31 scheme used elsewhere, so
        // equal lists give equal hashes.
        __r = __r*31 + subNodes.hashCode()
        __r = __r*31 + vShifts.hashCode()
        __r = __r*31 + hShifts.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CompositionIconModel (")
        printer.indent {
            print("subNodes = "); subNodes.print(printer); println()
            print("vShifts = "); vShifts.print(printer); println()
            print("hShifts = "); hShifts.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Prints into a single-line printer and returns its text, so toString shows the same fields as
     * print without line breaks.
     */
    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
