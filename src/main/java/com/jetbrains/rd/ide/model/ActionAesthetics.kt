/*
 * Holds two toolbar text flags as an immutable value. Its companion marshaller writes and reads
 * them as two booleans in a fixed order, and print lists each flag on its own indented line.
 */
package com.jetbrains.rd.ide.model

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

data class ActionAesthetics(
  val useSmallerFontForTextInToolbar: Boolean,
  val displayTextInToolbar: Boolean
) : IPrintable {
  //companion
  companion object : IMarshaller<ActionAesthetics> {
    override val _type: KClass<ActionAesthetics> = ActionAesthetics::class
    /**
     * The getter builds a new RdId on every access, but always from the same constant, so the id
     * never changes.
     */
    override val id get() = RdId(2467756320009522928)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionAesthetics {
      // Reads the flags in the order write emits them; since both are booleans, reordering either
      // side would silently swap them.
      val useSmallerFontForTextInToolbar = buffer.readBool()
      val displayTextInToolbar = buffer.readBool()
      return ActionAesthetics(useSmallerFontForTextInToolbar, displayTextInToolbar)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionAesthetics)  {
      buffer.writeBool(value.useSmallerFontForTextInToolbar)
      buffer.writeBool(value.displayTextInToolbar)
    }
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("ActionAesthetics (")
    // Calls inside indent use the printer as receiver, so both field lines sit indented between
    // the header and the closing parenthesis.
    printer.indent {
      print("useSmallerFontForTextInToolbar = "); useSmallerFontForTextInToolbar.print(printer); println()
      print("displayTextInToolbar = "); displayTextInToolbar.print(printer); println()
    }
    printer.print(")")
  }
}
