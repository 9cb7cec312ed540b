/*
 * Identifies one virtual text control by document, tab index, location kind, client and an
 * optional project, and carries the marshaller that moves it across the protocol. The companion's
 * read and write must mirror each other field for field. The wire order is the nullable interned
 * project id, then the polymorphic document id, the tab index, the enum kind and the interned
 * client string. Equality, hashing and printing cover the same five fields, so equal ids from
 * either side hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *  Unique identifier of particular virtual text control
 */
class TextControlId (
  val documentId: RdDocumentId,
  val tabIndex: Int,
  val kind: TextControlLocation,
  val clientId: String,
  projectId: RdProjectId?
) : RdPossiblyProjectAwarePatchItemId(projectId)
{
  companion object : IMarshaller<TextControlId> {
    override val _type: KClass<TextControlId> = TextControlId::class
    /**
     * The same constant is returned on every access, so both ends of the protocol identify this
     * type by one value.
     */
    override val id: RdId get() = RdId(-2190785792083030184L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlId  {
      // The project id is read as a presence flag and, when present, an interned value in the
      // "Protocol" scope, so a repeated id can be sent as a reference.
      val projectId = buffer.readNullable {
        ctx.readInterned(buffer, "Protocol") { _, _ -> RdProjectId.read(ctx, buffer) }
      }
      // The document id is read through the serializers registry, which picks the concrete
      // RdDocumentId subtype from the stream.
      val documentId: RdDocumentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId.Companion)
      val tabIndex = buffer.readInt()
      val kind = buffer.readEnum<TextControlLocation>()
      val clientId = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
      return TextControlId(documentId, tabIndex, kind, clientId, projectId)
    }
    
    /**
     * The field order must match read exactly, because a mismatch shifts and corrupts every later
     * field.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlId)  {
      buffer.writeNullable(value.projectId) {
        ctx.writeInterned(buffer, it, "Protocol") { _, _, internedValue -> RdProjectId.write(ctx, buffer, internedValue) }
      }
      ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
      buffer.writeInt(value.tabIndex)
      buffer.writeEnum(value.kind)
      ctx.writeInterned(buffer, value.clientId, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
    }
    
    
  }
  
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing exact classes keeps a subclass instance from ever equalling a TextControlId.
    if (other == null || other::class != this::class) return false
    
    other as TextControlId
    
    if (documentId != other.documentId) return false
    if (tabIndex != other.tabIndex) return false
    if (kind != other.kind) return false
    if (clientId != other.clientId) return false
    // The projectId field comes from the base class and still takes part in equality.
    if (projectId != other.projectId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + documentId.hashCode()
    __r = __r*31 + tabIndex.hashCode()
    __r = __r*31 + kind.hashCode()
    __r = __r*31 + clientId.hashCode()
    // A null projectId contributes 0, and equals still separates that case from a present project.
    __r = __r*31 + (projectId?.hashCode() ?: 0)
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("TextControlId (")
    printer.indent {
      print("documentId = "); documentId.print(printer); println()
      print("tabIndex = "); tabIndex.print(printer); println()
      print("kind = "); kind.print(printer); println()
      print("clientId = "); clientId.print(printer); println()
      print("projectId = "); projectId.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * The same print routine runs on a single-line printer, so toString and pretty output show the
   * same fields.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
