/*
 * Placeholder for an RdEditorFeatureStep of an unrecognized type, holding its editor id, the
 * unknown type id and the raw leftover bytes. It is produced by
 * RdEditorFeatureStep.readUnknownInstance. Its companion writes the editor id followed by those
 * bytes, mirroring the layout that was read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditorFeatureStep_Unknown(editorId: TextControlId
, override val unknownId: RdId
, val unknownBytes: ByteArray
) : RdEditorFeatureStep(editorId), IUnknownInstance {
  
  companion object : IMarshaller<RdEditorFeatureStep_Unknown>  {
    override val _type: KClass<RdEditorFeatureStep_Unknown> = RdEditorFeatureStep_Unknown::class
    
    override val id: RdId get() = RdId(72249284495246075L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorFeatureStep_Unknown  {
      // Direct reads are refused because building an instance needs the unknownId and size that
      // only readUnknownInstance receives.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorFeatureStep_Unknown)  {
      TextControlId.write(ctx, buffer, value.editorId)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
  /**
   * Two placeholders with the same class and editorId are equal even when unknownId or
   * unknownBytes differ; hashCode uses editorId alone to match.
   */
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdEditorFeatureStep_Unknown
    
    if (editorId != other.editorId) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + editorId.hashCode()
    return __r
  }
  /**
   * The printed form, also used by toString on one line, shows only editorId and omits the raw
   * payload.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdEditorFeatureStep_Unknown (")
    printer.indent {
      print("editorId = "); editorId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
