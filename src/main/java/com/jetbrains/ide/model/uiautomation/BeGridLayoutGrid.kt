/*
 * Converts a grid layout description between its in-memory form and the rd binary buffer, and
 * supplies value equality, hashing and a readable dump. The companion object acts as the
 * marshaller. read and write walk the same fixed sequence: a flag, two length-prefixed integer
 * lists, two length-prefixed BeMargin lists, then one BeGridConstraints. A change to the field
 * order on one side must be made on the other, or every later field is misread.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * Grid layout options.
 */
data class BeGridLayoutGrid (
    val isRoot: Boolean,
    val resizableColumns: List<Int>,
    val resizableRows: List<Int>,
    val rowsGaps: List<BeMargin>,
    val columnsGaps: List<BeMargin>,
    val constraints: BeGridConstraints
) : IPrintable {
    
    companion object : IMarshaller<BeGridLayoutGrid> {
        override val _type: KClass<BeGridLayoutGrid> = BeGridLayoutGrid::class
        
        /**
         * The getter builds a new RdId from the same constant on every access, so each call yields
         * an equal id.
         */
        override val id: RdId get() = RdId(1223065262543028940)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridLayoutGrid  {
            // The flag comes first because write emits it first; the two methods must stay in step
            // field by field.
            val isRoot = buffer.readBool()
            // Each list is stored as an int count followed by that many elements, so [2, 5]
            // becomes the ints 2, 2, 5.
            val resizableColumnsLength = buffer.readInt()
            // A negative count read from the buffer stops the read with an exception before any
            // list is allocated; a count of zero gives an empty list.
            if (resizableColumnsLength < 0) throw NullPointerException("Length of array is negative: $resizableColumnsLength")
            val resizableColumns = ArrayList<Int>(resizableColumnsLength)
            for (i in 0 until resizableColumnsLength) {
                resizableColumns.add(buffer.readInt())
            }
            
            val resizableRowsLength = buffer.readInt()
            if (resizableRowsLength < 0) throw NullPointerException("Length of array is negative: $resizableRowsLength")
            val resizableRows = ArrayList<Int>(resizableRowsLength)
            for (i in 0 until resizableRowsLength) {
                resizableRows.add(buffer.readInt())
            }
            
            val rowsGapsLength = buffer.readInt()
            if (rowsGapsLength < 0) throw NullPointerException("Length of array is negative: $rowsGapsLength")
            val rowsGaps = ArrayList<BeMargin>(rowsGapsLength)
            // BeMargin.read consumes however many bytes one margin occupies, so the next element
            // starts right after it.
            for (i in 0 until rowsGapsLength) {
                rowsGaps.add(BeMargin.read(ctx, buffer))
            }
            
            val columnsGapsLength = buffer.readInt()
            if (columnsGapsLength < 0) throw NullPointerException("Length of array is negative: $columnsGapsLength")
            val columnsGaps = ArrayList<BeMargin>(columnsGapsLength)
            for (i in 0 until columnsGapsLength) {
                columnsGaps.add(BeMargin.read(ctx, buffer))
            }
            
            // The constraints object is read last and has no count prefix, because it is always
            // exactly one value.
            val constraints = BeGridConstraints.read(ctx, buffer)
            return BeGridLayoutGrid(isRoot, resizableColumns, resizableRows, rowsGaps, columnsGaps, constraints)
        }
        
        @Suppress("UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridLayoutGrid)  {
            buffer.writeBool(value.isRoot)
            
            // The size is written before the elements so that read knows how many ints to take.
            buffer.writeInt(value.resizableColumns.size)
            value.resizableColumns.forEach { buffer.writeInt(it) }
            
            buffer.writeInt(value.resizableRows.size)
            value.resizableRows.forEach { buffer.writeInt(it) }
            
            buffer.writeInt(value.rowsGaps.size)
            value.rowsGaps.forEach { BeMargin.write(ctx, buffer, it) }
            
            buffer.writeInt(value.columnsGaps.size)
            value.columnsGaps.forEach { BeMargin.write(ctx, buffer, it) }
            
            BeGridConstraints.write(ctx, buffer, value.constraints)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an object of exactly the same runtime class can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BeGridLayoutGrid
        
        if (isRoot != other.isRoot) return false
        // List equality compares element by element, so the same values in a different order are
        // not equal.
        if (resizableColumns != other.resizableColumns) return false
        if (resizableRows != other.resizableRows) return false
        if (rowsGaps != other.rowsGaps) return false
        if (columnsGaps != other.columnsGaps) return false
        if (constraints != other.constraints) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Fields are folded as r = r*31 + h in equals' field order; equal objects therefore hash
        // alike, and reordering the steps changes every hash.
        var __r = 0
        __r = __r*31 + isRoot.hashCode()
        __r = __r*31 + resizableColumns.hashCode()
        __r = __r*31 + resizableRows.hashCode()
        __r = __r*31 + rowsGaps.hashCode()
        __r = __r*31 + columnsGaps.hashCode()
        __r = __r*31 + constraints.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeGridLayoutGrid (")
        // Inside indent the printer is the receiver, so each bare print and println writes one
        // indented field line.
        printer.indent {
            print("isRoot = "); isRoot.print(printer); println()
            print("resizableColumns = "); resizableColumns.print(printer); println()
            print("resizableRows = "); resizableRows.print(printer); println()
            print("rowsGaps = "); rowsGaps.print(printer); println()
            print("columnsGaps = "); columnsGaps.print(printer); println()
            print("constraints = "); constraints.print(printer); println()
        }
        // The closing parenthesis has no trailing newline, leaving the caller to end the line.
        printer.print(")")
    }
}
