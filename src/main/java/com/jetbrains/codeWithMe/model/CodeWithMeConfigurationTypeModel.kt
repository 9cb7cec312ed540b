/*
 * Describes one configuration type as an immutable value and converts it to and from a binary
 * buffer. The companion object's read and write handle the eight fields in the same fixed order:
 * display name, id, optional icon, tag, description, factory ids, optional help topic and managed
 * flag. Neither side writes field names, so the two methods must stay in step. Equality, hashing
 * and pretty printing cover the same eight fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeWithMeConfigurationTypeModel (
    val displayName: String,
    val id: String,
    val icon: IconModel?,
    val tag: String,
    val configurationTypeDescription: String,
    val configurationFactoryIds: List<String>,
    val helpTopic: String?,
    val isManaged: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeWithMeConfigurationTypeModel> {
        override val _type: KClass<CodeWithMeConfigurationTypeModel> = CodeWithMeConfigurationTypeModel::class
        /**
         * Fixed RdId that identifies this marshaller together with _type.
         */
        override val id: RdId get() = RdId(-4720915464251248873)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeConfigurationTypeModel  {
            // Fields are read strictly in declaration order with no tags, so this sequence must
            // match write exactly. Moving one line on either side would make later fields read the
            // wrong bytes.
            val displayName = buffer.readString()
            val id = buffer.readString()
            // The icon is read through the context's polymorphic serializers with IconModel as the
            // base type. readNullable wraps it, so an absent icon is restored as null without
            // calling the serializers.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val tag = buffer.readString()
            val configurationTypeDescription = buffer.readString()
            // The factory id list is rebuilt one string per element; an empty list comes back
            // empty.
            val configurationFactoryIds = buffer.readList { buffer.readString() }
            val helpTopic = buffer.readNullable { buffer.readString() }
            val isManaged = buffer.readBool()
            return CodeWithMeConfigurationTypeModel(displayName, id, icon, tag, configurationTypeDescription, configurationFactoryIds, helpTopic, isManaged)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeConfigurationTypeModel)  {
            buffer.writeString(value.displayName)
            buffer.writeString(value.id)
            // The icon is written polymorphically so that readPolymorphic on the reading side can
            // pick the concrete IconModel subtype.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.tag)
            buffer.writeString(value.configurationTypeDescription)
            buffer.writeList(value.configurationFactoryIds) { v -> buffer.writeString(v) }
            buffer.writeNullable(value.helpTopic) { buffer.writeString(it) }
            buffer.writeBool(value.isManaged)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not just assignability, before comparing fields.
        if (other == null || other.javaClass != javaClass) return false
        
        other as CodeWithMeConfigurationTypeModel
        
        if (displayName != other.displayName) return false
        if (id != other.id) return false
        if (icon != other.icon) return false
        if (tag != other.tag) return false
        if (configurationTypeDescription != other.configurationTypeDescription) return false
        // List equality compares elements pairwise in order, so the same ids in a different order
        // are not equal.
        if (configurationFactoryIds != other.configurationFactoryIds) return false
        if (helpTopic != other.helpTopic) return false
        if (isManaged != other.isManaged) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field folds in as r*31 + hash, with a null field adding 0. Field order affects the
        // result: the first step gives r = displayName.hashCode(), and the next gives that times
        // 31 plus id.hashCode().
        var __r = 0
        __r = __r*31 + displayName.hashCode()
        __r = __r*31 + id.hashCode()
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + tag.hashCode()
        __r = __r*31 + configurationTypeDescription.hashCode()
        __r = __r*31 + configurationFactoryIds.hashCode()
        __r = __r*31 + if (helpTopic != null) helpTopic.hashCode() else 0
        __r = __r*31 + isManaged.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints one field per line inside an indented block, with the closing parenthesis back at
        // the outer level.
        printer.println("CodeWithMeConfigurationTypeModel (")
        printer.indent {
            print("displayName = "); displayName.print(printer); println()
            print("id = "); id.print(printer); println()
            // Nullable fields go through the print extension, so a missing icon or help topic is
            // printed as well.
            print("icon = "); icon.print(printer); println()
            print("tag = "); tag.print(printer); println()
            print("configurationTypeDescription = "); configurationTypeDescription.print(printer); println()
            print("configurationFactoryIds = "); configurationFactoryIds.print(printer); println()
            print("helpTopic = "); helpTopic.print(printer); println()
            print("isManaged = "); isManaged.print(printer); println()
        }
        printer.print(")")
    }
}
