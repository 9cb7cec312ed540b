/*
 * Holds one flag saying whether breakpoints are muted and moves it through an rd buffer with its
 * companion marshaller. The marshaller writes and reads that single boolean. print renders it as
 * an indented block.
 */
package com.jetbrains.codeWithMe.model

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

data class InitialSessionData (
	val areBreakpointsMuted: Boolean
) : IPrintable {
	
	companion object : IMarshaller<InitialSessionData> {
		override val _type: KClass<InitialSessionData> = InitialSessionData::class
		
		/**
		 * The rd serialization layer uses this constant type id to pick this marshaller, and a new
		 * RdId is built on each access.
		 */
		override val id: RdId get() = RdId(-5784138178762471697)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InitialSessionData  {
			// Only one boolean is on the wire, so read must stay the mirror of write.
			val areBreakpointsMuted = buffer.readBool()
			return InitialSessionData(areBreakpointsMuted)
		}
		
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InitialSessionData)  {
			buffer.writeBool(value.areBreakpointsMuted)
		}
		
		
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("InitialSessionData (")
		printer.indent {
			print("areBreakpointsMuted = "); areBreakpointsMuted.print(printer); println()
		}
		printer.print(")")
	}
}
