/*
 * Pairs a name with an integer index and marshals them, compressing the name through the
 * "Protocol" intern root when the context has one. Read and write follow the same rule: with no
 * root the name is a plain string, and with a root it is an intern id, followed by the plain
 * string only when that id is invalid. The index always follows as an int. As a data class it gets
 * value equality, and print renders both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class WriteLockHolderToIndex (
	val name : String,
	val index : Int
) : IPrintable {
	companion object : IMarshaller<WriteLockHolderToIndex> {
		override val _type: KClass<WriteLockHolderToIndex> = WriteLockHolderToIndex::class
		override val id: RdId get() = RdId(8462302663841383988)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WriteLockHolderToIndex  {
			// name goes through the "Protocol" intern root when one is registered
			val _filterName = "Protocol"
			val _filter = ctx.internRoots[_filterName]
			val name = if (_filter == null) buffer.readString() else {
				val _id = buffer.readInternId()
				// An invalid id means the writer could not intern the name and sent the full
				// string right after the id.
				if (_id.isValid) {
					_filter.unIntern(_id) as String
				} else buffer.readString()
			}
			val index = buffer.readInt()
			return WriteLockHolderToIndex(name, index)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WriteLockHolderToIndex)  {
			val _filterName = "Protocol"
			val _filter = ctx.internRoots[_filterName]
			if (_filter == null) buffer.writeString(value.name)
			else {
				val _id = _filter.intern(value.name)
				buffer.writeInternId(_id)
				if (!_id.isValid) buffer.writeString(value.name)
			}
			// For example, with no root registered, name "a" and index 3 go out as the string "a"
			// and then the int 3.
			buffer.writeInt(value.index)
		}
		
		
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("WriteLockHolderToIndex (")
		printer.indent {
			print("name = "); name.print(printer); println()
			print("index = "); index.print(printer); println()
		}
		printer.print(")")
	}
}
