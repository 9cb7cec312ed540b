/*
 * Carries the description of a toggle action (presentation, shortcuts, access requirements,
 * aesthetics, optional remote behaviour, two flags and an action id) and, through its companion
 * marshaller, converts it to and from an rd buffer. The companion's write and read must visit the
 * fields in the same order, which puts actionId first on the wire even though the constructor
 * takes it last. Aesthetics travel as an intern id when the context has a "Protocol" intern root,
 * and inline otherwise. Equality, hashing and pretty printing cover all eight fields, and toString
 * reuses the printer on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor forwards every argument to ActionBaseModel and declares no fields of its own, so
 * this class adds only the marshaller and the value methods.
 */
class ToggleActionModel (
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    aesthetics: ActionAesthetics,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    actionId: String
) : ActionBaseModel(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId)
{
    
    
    
    //companion
    
    companion object : IMarshaller<ToggleActionModel> {
        override val _type: KClass<ToggleActionModel> = ToggleActionModel::class
        
        /**
         * Reads fields in exactly the order write emits them, so reordering either side shifts
         * every later field and misreads the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToggleActionModel {
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            // The polymorphic serializer registry in ctx decides which concrete reader runs, so
            // the result can be any registered subtype of AccessRequirementsModel rather than one
            // fixed class.
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel.Companion)
            val aesthetics = run {
                // Without a "Protocol" intern root nothing was interned on write, so the full
                // value is read directly. With one, an intern id comes first: a valid id is
                // resolved from the root, and an invalid id means the full value follows inline.
                val _localRootTypeMarshaller = ctx.internRoots["Protocol"]
                if (_localRootTypeMarshaller == null) {
                    ActionAesthetics.read(ctx, buffer)
                } else {
                    val intId = buffer.readInternId()
                    if (intId.isValid) _localRootTypeMarshaller.unIntern<ActionAesthetics>(intId) else ActionAesthetics.read(ctx,buffer)
                }
            }
            // A nullable marker precedes the enum, and the enum is rebuilt from the ordinal that
            // write stores, so both sides need the same constant order.
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            // Fields were read in wire order and are passed here in constructor order, with
            // actionId last.
            return ToggleActionModel(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToggleActionModel)  {
            // actionId goes first, matching the order read consumes.
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            run {
                val _localRootTypeMarshaller = ctx.internRoots["Protocol"]
                if (_localRootTypeMarshaller == null) {
                    ActionAesthetics.write(ctx, buffer, value.aesthetics)
                } else {
                    // When the returned id is not valid, the full value is written after it, so
                    // the reader finds either a resolvable id or the inline data.
                    val intId = _localRootTypeMarshaller.intern(value.aesthetics)
                    buffer.writeInternId(intId)
                    if (!intId.isValid) ActionAesthetics.write(ctx, buffer, value.aesthetics)
                }
            }
            // Only the ordinal is stored, so reordering the enum's constants changes what the
            // other side decodes.
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeInt(it.ordinal) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
        }
        
        
        /**
         * Fixed identifier for this type's marshaller; the getter builds a new RdId around the
         * same constant on each access.
         */
        override val id: RdId get() = RdId(-7150646961970850100)
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a ToggleActionModel
        // even when every field is the same.
        if (other == null || other::class != this::class) return false
        
        other as ToggleActionModel
        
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
    override fun hashCode(): Int {
        // Folds each field's hash with the multiply-by-31 step, in the same field order as equals,
        // and a null remoteBehaviour contributes 0. For example, two fields hashing to 1 and 2
        // give (0*31+1)*31+2 = 33.
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        __r = __r*31 + aesthetics.hashCode()
        __r = __r*31 + (remoteBehaviour?.hashCode() ?: 0)
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToggleActionModel (")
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
    
    /**
     * Runs print into a single-line PrettyPrinter, so the multi-line layout built above comes back
     * as one string.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
}
