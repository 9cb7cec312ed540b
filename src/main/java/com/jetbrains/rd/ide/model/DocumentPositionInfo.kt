/*
 * Pairs a document version with a text range inside that document. The version is declared as the
 * abstract AbstractDocumentVersion type, so it is written and read polymorphically through the
 * context's serializers, which keeps its concrete subtype. The range follows it and uses
 * RdTextRange's own marshaller. Equality, hashing and printing combine both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class DocumentPositionInfo (
  val docVersion: AbstractDocumentVersion,
  val range: RdTextRange
) : IPrintable {
  //companion
  
  companion object : IMarshaller<DocumentPositionInfo> {
    override val _type: KClass<DocumentPositionInfo> = DocumentPositionInfo::class
    override val id: RdId get() = RdId(3874543831653971685)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentPositionInfo  {
      // The polymorphic read goes through the context's serializer registry to rebuild the
      // concrete subtype of AbstractDocumentVersion, so it must come before the range, matching
      // write.
      val docVersion = ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion)
      val range = RdTextRange.read(ctx, buffer)
      return DocumentPositionInfo(docVersion, range)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentPositionInfo)  {
      // The polymorphic write records the concrete type along with the data, so read can restore
      // the same subtype.
      ctx.serializers.writePolymorphic(ctx, buffer, value.docVersion)
      RdTextRange.write(ctx, buffer, value.range)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as DocumentPositionInfo
    
    // The result depends on how the concrete AbstractDocumentVersion subtype defines equals.
    if (docVersion != other.docVersion) return false
    if (range != other.range) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // The hash mixes fields in declaration order; for example, a version hash of 3 and a range
    // hash of 4 give (0*31+3)*31+4 = 97.
    __r = __r*31 + docVersion.hashCode()
    __r = __r*31 + range.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("DocumentPositionInfo (")
    printer.indent {
      print("docVersion = "); docVersion.print(printer); println()
      print("range = "); range.print(printer); println()
    }
    printer.print(")")
  }
}
