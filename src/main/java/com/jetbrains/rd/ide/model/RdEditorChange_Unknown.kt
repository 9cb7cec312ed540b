/*
 * Holds an RdEditorChange whose concrete type id this side does not know, keeping its editor id
 * plus the undecoded remaining bytes. Instances come from RdEditorChange.readUnknownInstance.
 * Writing emits the editor id and then the stored bytes verbatim, so the payload can be passed on
 * unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditorChange_Unknown(editorId: TextControlId
, override val unknownId: RdId
, val unknownBytes: ByteArray
) : RdEditorChange(editorId), IUnknownInstance {
  
  companion object : IMarshaller<RdEditorChange_Unknown>  {
    override val _type: KClass<RdEditorChange_Unknown> = RdEditorChange_Unknown::class
    
    override val id: RdId get() = RdId(-8536018717179839827L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorChange_Unknown  {
      // Reading through this marshaller is rejected; instances are built only by the abstract
      // declaration's readUnknownInstance.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorChange_Unknown)  {
      TextControlId.write(ctx, buffer, value.editorId)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
  /**
   * Equality looks only at the runtime class and editorId; unknownId and unknownBytes are not
   * compared, and hashCode below follows the same rule.
   */
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdEditorChange_Unknown
    
    if (editorId != other.editorId) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + editorId.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdEditorChange_Unknown (")
    printer.indent {
      print("editorId = "); editorId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
