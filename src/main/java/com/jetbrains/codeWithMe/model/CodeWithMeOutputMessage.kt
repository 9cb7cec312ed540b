/*
 * Holds one piece of console output text together with its ConsoleViewContentTypeModel, and can be
 * sent over the wire through the companion marshaller. read takes the string and then the content
 * type from the buffer, and write emits them in that same order, so the two must change together.
 * Equality and hashing cover both fields, and print renders them as an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeWithMeOutputMessage(
	val text: String,
	val type: ConsoleViewContentTypeModel
) : IPrintable {
	//companion
	
	companion object : IMarshaller<CodeWithMeOutputMessage> {
		override val _type: KClass<CodeWithMeOutputMessage> = CodeWithMeOutputMessage::class
		
		/**
		 * Each access builds a new RdId around the same fixed constant.
		 */
		override val id: RdId get() = RdId(-6871127551709148504L)
		
		@Suppress("UNUSED_PARAMETER")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeOutputMessage = CodeWithMeOutputMessage(
			buffer.readString(),
			ConsoleViewContentTypeModel.read(ctx, buffer)
		)
		
		@Suppress("UNUSED_PARAMETER")
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeOutputMessage)  {
			buffer.writeString(value.text)
			ConsoleViewContentTypeModel.write(ctx, buffer, value.type)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Comparing javaClass rejects any object whose runtime class differs, not just
		// non-matching types.
		if (other == null || other.javaClass != this.javaClass) return false
		
		other as CodeWithMeOutputMessage
		
		if (text != other.text) return false
		if (type != other.type) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// Standard 31-multiplier fold: start at 0, mix in text's hash, then type's, so both fields
		// affect the result.
		__r = __r*31 + text.hashCode()
		__r = __r*31 + type.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("CodeWithMeOutputMessage (")
		printer.indent {
			print("text = "); text.print(printer); println()
			print("type = "); type.print(printer); println()
		}
		printer.print(")")
	}
}
