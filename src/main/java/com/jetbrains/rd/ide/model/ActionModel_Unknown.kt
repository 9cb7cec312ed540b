/*
 * Holds an ActionModel whose runtime subtype was not recognised, keeping the eight known
 * ActionModel fields plus the undecoded trailing bytes in unknownBytes. equals and hashCode cover
 * those eight fields but not unknownId or unknownBytes, and print lists the same fields. The
 * companion writer emits actionId first, then the other fields in a fixed order, and finally
 * unknownBytes. Its read always throws, so instances must be constructed directly.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.NotImplementedError
import kotlin.reflect.KClass

class ActionModel_Unknown(presentation: PresentationModel, keymapShortcutsList: List<KeymapShortcutsModel>, accessRequirements: AccessRequirementsModel, aesthetics: ActionAesthetics, remoteBehaviour: ActionBehaviourSpecificationModel?, isDuplicated: Boolean, isDumbAware: Boolean, actionId: String, override val unknownId: RdId, val unknownBytes: ByteArray) : ActionModel(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId), IUnknownInstance {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only another ActionModel_Unknown can be equal, not a different ActionModel subtype with the
    // same field values.
    if (other?.javaClass != javaClass) return false

    other as ActionModel_Unknown

    if (presentation != other.presentation) return false
    if (keymapShortcutsList != other.keymapShortcutsList) return false
    if (accessRequirements != other.accessRequirements) return false
    if (aesthetics != other.aesthetics) return false
    if (remoteBehaviour != other.remoteBehaviour) return false
    if (isDuplicated != other.isDuplicated) return false
    if (isDumbAware != other.isDumbAware) return false
    if (actionId != other.actionId) return false

    return true
    
  }
  override fun hashCode(): Int {
    var __r = 0
    // Each step multiplies by 31 and adds the next field's hash, with Int overflow wrapping. For
    // example, hashes 1 and 2 for the first two fields give 0*31+1=1, then 1*31+2=33.
    __r = __r*31 + presentation.hashCode()
    __r = __r*31 + keymapShortcutsList.hashCode()
    __r = __r*31 + accessRequirements.hashCode()
    __r = __r*31 + aesthetics.hashCode()
    // A null remoteBehaviour contributes 0, so it hashes the same way a field whose hash is 0
    // would.
    __r = __r*31 + (remoteBehaviour?.hashCode() ?: 0)
    __r = __r*31 + isDuplicated.hashCode()
    __r = __r*31 + isDumbAware.hashCode()
    __r = __r*31 + actionId.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("ActionModel_Unknown (")
    printer.indent {
      print("presentation = "); presentation.print(printer); println()
      print("keymapShortcutsList = "); keymapShortcutsList.print(printer); println()
      print("accessRequirements = "); accessRequirements.print(printer); println()
      print("aesthetics = "); aesthetics.print(printer); println()
      print("remoteBehaviour = "); remoteBehaviour.print(printer); println()
      print("isDuplicated = "); isDuplicated.print(printer); println()
      print("isDumbAware = "); isDumbAware.print(printer); println()
      print("actionId = "); actionId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
  val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
  
  companion object : IMarshaller<ActionModel_Unknown> {
    override val _type: KClass<ActionModel_Unknown> = ActionModel_Unknown::class
    override val id: RdId get() = RdId(-2099998027659323541L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionModel_Unknown  {
      // Every call fails, so this marshaller works in the write direction only.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionModel_Unknown)  {
      // actionId is declared last in the constructor but written first, so whatever consumes this
      // buffer must expect it at the front.
      buffer.writeString(value.actionId)
      PresentationModel.write(ctx, buffer, value.presentation)
      
      val keymapShortcutsList_ = value.keymapShortcutsList
      // The list is written as an Int count followed by that many elements, so an empty list
      // writes just 0.
      buffer.writeInt(keymapShortcutsList_.size)
      keymapShortcutsList_.forEach { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
      
      // This field goes through the polymorphic serializers in ctx rather than a fixed writer, so
      // its concrete class is resolved there.
      ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
      run {
        // Without a "Protocol" intern root, or when interning yields an invalid id, the full value is written
        val root = ctx.internRoots["Protocol"]
        if (root == null) {
          ActionAesthetics.write(ctx, buffer, value.aesthetics)
        } else {
          // When the root exists, the intern id is written even if it is invalid. A reader
          // therefore always sees the id first and expects the full value only after an invalid
          // one.
          val internId = root.intern(value.aesthetics)
          buffer.writeInternId(internId)
          if (!internId.isValid) {
            ActionAesthetics.write(ctx, buffer, value.aesthetics)
          }
        }
      }
      
      // writeNullable handles the null case, and the enum itself is written only when
      // remoteBehaviour is present.
      buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
      buffer.writeBool(value.isDuplicated)
      buffer.writeBool(value.isDumbAware)
      // Written last, after isDumbAware, as raw bytes that repeat the payload that was not decoded.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
}
