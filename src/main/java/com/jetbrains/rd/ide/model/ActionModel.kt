/*
 * Carries one action's presentation, shortcuts, access requirements, aesthetics, optional remote
 * behaviour, two flags and id over the rd protocol. The companion's write puts the fields in one
 * fixed order with actionId first, and read takes them back in that same order, so any change to
 * one must be made to the other. readUnknownInstance decodes the same leading fields for a subtype
 * this side has no class for and keeps whatever follows as raw bytes. equals, hashCode and print
 * each cover all eight fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class ActionModel(
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    aesthetics: ActionAesthetics,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    actionId: String
) : ActionBaseModel(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId) {
    
    /**
     * The same companion both marshals concrete ActionModel values and, as an abstract
     * declaration, handles subtypes with unknown ids.
     */
    companion object : IMarshaller<ActionModel>, IAbstractDeclaration<ActionModel> {
        override val _type: KClass<ActionModel> = ActionModel::class
        override val id: RdId get() = RdId(538756348200807552)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionModel  {
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            // The access requirements are polymorphic, so the reader takes the concrete serializer
            // from ctx.serializers rather than calling a fixed read.
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel)
            val aesthetics = run {
                // Interning depends on a "Protocol" intern root, so both sides must agree on
                // whether it exists, or the bytes that follow are read at the wrong offset.
                val _root = ctx.internRoots["Protocol"]
                if (_root == null) ActionAesthetics.read(ctx, buffer)
                else run {
                    val _interned = buffer.readInternId()
                    // A valid intern id means the writer sent only a reference to an already
                    // interned value; an invalid one means the full aesthetics follow inline.
                    if (_interned.isValid) _root.unIntern(_interned) as ActionAesthetics
                    else ActionAesthetics.read(ctx, buffer)
                }
            }
            // The boolean is the presence flag that writeNullable emits, and the enum follows only
            // when it is true.
            val remoteBehaviour = if (buffer.readBoolean()) buffer.readEnum<ActionBehaviourSpecificationModel>() else null
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            return ActionModel(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionModel)  {
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            // The concrete type of accessRequirements is written by the polymorphic serializer so
            // that the reader at 85 can choose the right type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            run {
                val _value = value.aesthetics
                val _root = ctx.internRoots["Protocol"]
                if (_root == null) ActionAesthetics.write(ctx, buffer, _value)
                else run {
                    // intern gives a valid id when the value can be referenced through the root,
                    // and write at 113 then skips the inline bytes.
                    val _interned = _root.intern(_value)
                    buffer.writeInternId(_interned)
                    if (!_interned.isValid) ActionAesthetics.write(ctx, buffer, _value)
                }
            }
            // The enum goes over the wire as its ordinal, so reordering
            // ActionBehaviourSpecificationModel changes what existing peers decode.
            buffer.writeNullable(value.remoteBehaviour) { v -> buffer.writeInt(v.ordinal) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
        }
        
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionModel  {
            val objectStartPosition = buffer.position
            // actionId is read first, where write() and the known subtypes put it.
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel)
            val aesthetics = run {
                val _root = ctx.internRoots["Protocol"]
                if (_root == null) ActionAesthetics.read(ctx, buffer)
                else run {
                    val _interned = buffer.readInternId()
                    if (_interned.isValid) _root.unIntern(_interned) as ActionAesthetics
                    else ActionAesthetics.read(ctx, buffer)
                }
            }
            val remoteBehaviour = if (buffer.readBoolean()) buffer.readEnum<ActionBehaviourSpecificationModel>() else null
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            // The bytes left are the object's size minus what the known fields used. For example,
            // start 100, size 40 and position 130 after the flags leave 10 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionModel_Unknown(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId, unknownId, unknownBytes)
        }
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes keeps an ActionModel from ever equalling one of its subclasses,
        // which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as ActionModel
        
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
    /**
     * This is a 31-based polynomial over the same fields, in the same order as equals, so equal
     * values give equal hashes.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        __r = __r*31 + aesthetics.hashCode()
        // A null remoteBehaviour adds 0, so a null value and an enum whose hash is 0 still share
        // this step's contribution.
        __r = __r*31 + if (remoteBehaviour != null) remoteBehaviour.hashCode() else 0
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("keymapShortcutsList = "); keymapShortcutsList.print(printer); println()
            print("accessRequirements = "); accessRequirements.print(printer); println()
            print("aesthetics = "); aesthetics.print(printer); println()
            // The nullable field is printed through the print extension, which is called on a
            // receiver that may be null.
            print("remoteBehaviour = "); remoteBehaviour.print(printer); println()
            print("isDuplicated = "); isDuplicated.print(printer); println()
            print("isDumbAware = "); isDumbAware.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
}
