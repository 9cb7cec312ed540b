/*
 * Represents a GroupBaseModel whose concrete subtype was not recognized, keeping every base field
 * plus the subtype's RdId and its leftover bytes. The companion marshaller only writes: it emits
 * the base fields in a fixed wire order and then appends the leftover bytes untouched, so unparsed
 * data is not lost when the instance is sent on. Equality, hashing and printing look only at the
 * twelve base fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IInternRoot
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName")
class GroupBaseModel_Unknown(
    children: List<com.jetbrains.rd.ide.model.ActionRegistrationModel>,
    inlinesInfo: com.jetbrains.rd.ide.model.InlineActionsInfo,
    kind: com.jetbrains.rd.ide.model.GroupKind,
    actionConstraints: List<com.jetbrains.rd.ide.model.ActionIdWithConstraint>,
    presentation: com.jetbrains.rd.ide.model.PresentationModel,
    keymapShortcutsList: List<com.jetbrains.rd.ide.model.KeymapShortcutsModel>,
    accessRequirements: com.jetbrains.rd.ide.model.AccessRequirementsModel,
    aesthetics: ActionAesthetics,
    remoteBehaviour: com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    actionId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : com.jetbrains.rd.ide.model.GroupBaseModel (children, inlinesInfo, kind, actionConstraints, presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId), IUnknownInstance {
    
	companion object : IMarshaller<GroupBaseModel_Unknown> {
        override val _type: KClass<GroupBaseModel_Unknown> = GroupBaseModel_Unknown::class
        
        /**
         * Type id reported by this marshaller; the getter builds a new RdId on each access.
         */
        override val id: RdId get() = RdId(2260638936412812535)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupBaseModel_Unknown  {
            // Always throws, so deserializing through this marshaller fails for any input.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * The order of these steps is the wire format and differs from the constructor order:
         * actionId, presentation, shortcuts, access requirements, aesthetics, remote behaviour,
         * the two flags, children, inline info, kind, constraints, then the raw bytes. Moving any
         * step shifts every later field for the reader.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupBaseModel_Unknown)  {
            buffer.writeString(value.actionId)
            com.jetbrains.rd.ide.model.PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeInt(value.keymapShortcutsList.size)
            value.keymapShortcutsList.forEach { v -> com.jetbrains.rd.ide.model.KeymapShortcutsModel.write(ctx, buffer, v)}
            // The polymorphic write lets the serializer handle whichever subtype the value has.
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            // Aesthetics may be interned: without a "Protocol" intern root the full value is
            // written inline; with one, an intern id is written first, and the full value follows
            // only when that id is not valid.
            val _internRoot_aesthetics: IInternRoot? = ctx.internRoots["Protocol"]
            if (_internRoot_aesthetics == null) {
                com.jetbrains.rd.ide.model.ActionAesthetics.write(ctx, buffer, value.aesthetics)
            } else {
                val _id_aesthetics = _internRoot_aesthetics.intern(value.aesthetics)
                buffer.writeInternId(_id_aesthetics)
                if (!_id_aesthetics.isValid) {
                    com.jetbrains.rd.ide.model.ActionAesthetics.write(ctx, buffer, value.aesthetics)
                }
                
            }
            
            // A null remoteBehaviour writes only the nullability marker; otherwise the enum
            // ordinal follows, the same encoding as the standalone write closure.
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeInt(it.ordinal) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeInt(value.children.size)
            // Each child gets its own polymorphic write after the count, so an empty list writes
            // just 0.
            value.children.forEach { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
            com.jetbrains.rd.ide.model.InlineActionsInfo.write(ctx, buffer, value.inlinesInfo)
            // Enums go on the wire as ordinals, so reordering the GroupKind constants changes the
            // encoded values.
            buffer.writeInt(value.kind.ordinal)
            buffer.writeInt(value.actionConstraints.size)
            value.actionConstraints.forEach { v -> com.jetbrains.rd.ide.model.ActionIdWithConstraint.write(ctx, buffer, v)}
            
            // Appended after all known fields, so the part of the payload this side could not
            // parse is passed through.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires an exact class match, so instances of other GroupBaseModel subclasses are never
        // equal to this one.
        if (other?.javaClass != javaClass) return false
        
        other as GroupBaseModel_Unknown
        
        // unknownId and unknownBytes are not compared, so two unknown instances with the same base
        // fields but different payloads are equal.
        if (children != other.children) return false
        if (inlinesInfo != other.inlinesInfo) return false
        if (kind != other.kind) return false
        if (actionConstraints != other.actionConstraints) return false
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
    override fun hashCode(): Int  {
        // Folds the same twelve fields that equals compares using a multiplier of 31, which keeps
        // the hash consistent with equals; a null remoteBehaviour contributes 0.
        var __r = 0
        __r = __r*31 + children.hashCode()
        __r = __r*31 + inlinesInfo.hashCode()
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + actionConstraints.hashCode()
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
    override fun print(printer: PrettyPrinter)  {
        printer.println("GroupBaseModel_Unknown (")
        // Each field is printed on its own indented line; unknownId and unknownBytes are not
        // printed.
        printer.indent {
            print("children = "); children.print(printer); println()
            print("inlinesInfo = "); inlinesInfo.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("actionConstraints = "); actionConstraints.print(printer); println()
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
    
    override fun toString(): String  {
        // singleLine collapses the multi-line layout produced by print into one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
