/*
 * Carries an optional file id, an optional line number and a breakpoint flag. The companion
 * marshaller writes them in that fixed order and reads them back in the same order, so read and
 * write must change together. print lists the three fields in an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LightSuspendContextModel (
	val currentFile: RdFileId?,
	val currentLine: Int?,
	val onBreakpoint: Boolean
) : IPrintable {
	
	companion object : IMarshaller<LightSuspendContextModel> {
		override val _type: KClass<LightSuspendContextModel> = LightSuspendContextModel::class
		
		override val id: RdId get() = RdId(-7909430384400580781)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LightSuspendContextModel  {
			val currentFile = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdFileId) else null
			val currentLine = if (buffer.readBoolean()) buffer.readInt() else null
			val onBreakpoint = buffer.readBool()
			return LightSuspendContextModel(currentFile, currentLine, onBreakpoint)
		}
		
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LightSuspendContextModel)  {
			// writeNullable emits the presence flag that read consumes with readBoolean.
			buffer.writeNullable(value.currentFile) {ctx.serializers.writePolymorphic(ctx, buffer, it)}
			buffer.writeNullable(value.currentLine) {buffer.writeInt(it)}
			buffer.writeBool(value.onBreakpoint)
		}
		
		
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("LightSuspendContextModel (")
		printer.indent {
			print("currentFile = "); currentFile.print(printer); println()
			print("currentLine = "); currentLine.print(printer); println()
			print("onBreakpoint = "); onBreakpoint.print(printer); println()
		}
		printer.print(")")
	}
}
