/*
 * Describes an action as an immutable value built on ActionBaseModel, with eight fields compared,
 * hashed and printed as a unit. The companion marshaller defines the wire layout. It writes
 * actionId first, although that is the last constructor argument, and then the remaining fields,
 * with read consuming them in exactly the same order. Aesthetics may be sent either inline or as
 * an intern id, depending on whether the serialization context has a "Protocol" intern root.
 * equals and hashCode cover the same eight fields, so instances can serve as map keys.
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
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.isValid
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CustomComponentActionModel (
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    aesthetics: ActionAesthetics,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    actionId: String
) : ActionBaseModel(
    presentation,
    keymapShortcutsList,
    accessRequirements,
    aesthetics,
    remoteBehaviour,
    isDuplicated,
    isDumbAware,
    actionId
)
{
    //companion
    
    companion object : IMarshaller<CustomComponentActionModel> {
        override val _type: KClass<CustomComponentActionModel> = CustomComponentActionModel::class
        
        override val id: RdId get() = RdId(2627834464156119258)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomComponentActionModel  {
            // actionId comes first on the wire to match write; the constructor call below reorders
            // the values into parameter order.
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            // accessRequirements is read polymorphically, so the registered serializers pick the
            // concrete subtype from the data in the buffer rather than from this static type.
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel as IAbstractDeclaration<AccessRequirementsModel>)
            // When no intern root is registered under "Protocol", aesthetics is always read
            // inline; this must match the writer's context, or the buffer desynchronizes.
            val _internRoot_aesthetics = ctx.internRoots["Protocol"]
            val aesthetics = if (_internRoot_aesthetics == null) {
                ActionAesthetics.read(ctx, buffer)
            } else {
                // With a root present, an intern id always comes first; a valid id resolves an
                // earlier value from the root, and an invalid one means the full value follows
                // inline.
                val _id_aesthetics = buffer.readInternId()
                if (_id_aesthetics.isValid) 
                    _internRoot_aesthetics.unIntern<ActionAesthetics>(_id_aesthetics) 
                else {
                    ActionAesthetics.read(ctx, buffer)
                }
            }
            // remoteBehaviour is nullable, so it is read through readNullable, which reverses
            // writeNullable in write.
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            return CustomComponentActionModel(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomComponentActionModel)  {
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            val _internRoot_aesthetics = ctx.internRoots["Protocol"]
            if (_internRoot_aesthetics == null) {
                ActionAesthetics.write(ctx, buffer, value.aesthetics)
            } else {
                // intern returns the id that is written to the buffer; when that id is not valid,
                // the reader cannot resolve it, so the full aesthetics value follows, matching the
                // branch at read.
                val _id = _internRoot_aesthetics.intern(value.aesthetics)
                buffer.writeInternId(_id)
                if (!_id.isValid) {
                    ActionAesthetics.write(ctx, buffer, value.aesthetics)
                }
            }
            // The two flags are written last, in the same order that read consumes them.
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes instead of using an is-check means an instance of any subclass
        // is never equal to this one, even with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as CustomComponentActionModel
        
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
    //hash code trait
    override fun hashCode(): Int  {
        // The hash folds each field into the running value as r*31 + h, in the same field order as
        // equals, so equal instances hash alike. A null remoteBehaviour contributes 0; for
        // example, a running value of 5 becomes 155 at that step.
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        __r = __r*31 + aesthetics.hashCode()
        __r = __r*31 + if (remoteBehaviour != null) remoteBehaviour.hashCode() else 0
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists the fields in constructor order, not wire order.
        printer.println("CustomComponentActionModel (")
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
}
