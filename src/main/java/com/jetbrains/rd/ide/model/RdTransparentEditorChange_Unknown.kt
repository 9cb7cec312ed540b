/*
 * Holds a transparent editor change whose type id was not recognized. It keeps that id and the
 * trailing bytes so the change can be written back out. The companion refuses to read such
 * instances, because the base class's readUnknownInstance creates them. On write it emits the
 * editor id followed by the stored bytes verbatim, which mirrors the layout that was read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdTransparentEditorChange_Unknown (
  editorId: TextControlId,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdTransparentEditorChange(editorId), IUnknownInstance {
  companion object : IMarshaller<RdTransparentEditorChange_Unknown> {
    override val _type: KClass<RdTransparentEditorChange_Unknown> = RdTransparentEditorChange_Unknown::class
    @Suppress("UNCHECKED_CAST")
    override val id = RdId(-2313282904879980683L)

    /**
     * Throws NotImplementedError on every call; instances are created only through
     * RdTransparentEditorChange.readUnknownInstance.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTransparentEditorChange_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTransparentEditorChange_Unknown)  {
      TextControlId.write(ctx, buffer, value.editorId)
      // The raw write adds no length prefix, so the reader depends on the size it is given to know
      // where these bytes end.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }

  /**
   * Only editorId is compared; unknownId and unknownBytes are ignored, so two unknown changes for
   * the same editor with different payloads are equal.
   */
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as RdTransparentEditorChange_Unknown

    if (editorId != other.editorId) return false

    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + editorId.hashCode()
    return __r
  }
  /**
   * Prints only editorId, leaving out the unknown id and the stored bytes.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("RdTransparentEditorChange_Unknown (")
    printer.indent {
      print("editorId = "); editorId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }

}
