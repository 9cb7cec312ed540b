/*
 * Holds one setting change: an optional project id, a key, a plugin id, an optional component name
 * and optional raw value bytes. The companion object serializes it to an rd buffer and reads it
 * back. Equality and hashing treat the byte array by content, so copies holding equal bytes are
 * interchangeable as map keys. The print method writes each field on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Model describing a change of a setting value.
 */
data class SettingChangeModel(
    val projectId: RdProjectId?,
    val key: String,
    val pluginId: String,
    val componentName: String?,
    val value: ByteArray?
) : IPrintable {

    companion object : IMarshaller<SettingChangeModel> {
        override val _type: KClass<SettingChangeModel> = SettingChangeModel::class
        override val id: RdId get() = RdId(8347460641212418652)

        @Suppress("DuplicatedCode")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingChangeModel) {
            // Fields go out in a fixed order that read must mirror. Nullable fields pass through
            // writeNullable so readNullable can recognise an absent value on the other side.
            buffer.writeNullable(value.projectId) { v -> RdProjectId.write(ctx, buffer, v) }
            buffer.writeString(value.key)
            buffer.writeString(value.pluginId)
            buffer.writeNullable(value.componentName, buffer::writeString)
            buffer.writeNullable(value.value, buffer::writeByteArray)
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingChangeModel {
            // Reads follow the same order and nullability as write; a swapped or missing step
            // shifts every later field.
            val _projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            val _key = buffer.readString()
            val _pluginId = buffer.readString()
            val _componentName = buffer.readNullable(buffer::readString)
            val _value = buffer.readNullable(buffer::readByteArray)
            return SettingChangeModel(_projectId, _key, _pluginId, _componentName, _value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means only exact SettingChangeModel instances can be equal.
        if (other == null || other.javaClass != javaClass) return false

        other as SettingChangeModel

        if (projectId != other.projectId) return false
        if (key != other.key) return false
        if (pluginId != other.pluginId) return false
        if (componentName != other.componentName) return false
        // Two null arrays count as equal, and a null array never equals a non-null one.
        if (!(value contentEquals other.value)) return false

        return true
    }

    // The byte array contributes by content
    override fun hashCode(): Int {
        // If the nullable fields are null and key and pluginId hash to 1 and 2, the result goes 0,
        // 0, 1, 33, 1023 and finally 31713.
        var __r = 0
        __r = __r * 31 + if (projectId != null) projectId.hashCode() else 0
        __r = __r * 31 + key.hashCode()
        __r = __r * 31 + pluginId.hashCode()
        __r = __r * 31 + if (componentName != null) componentName.hashCode() else 0
        __r = __r * 31 + if (value != null) value.contentHashCode() else 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SettingChangeModel (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("key = "); key.print(printer); println()
            print("pluginId = "); pluginId.print(printer); println()
            print("componentName = "); componentName.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        // The closing parenthesis is printed after the indent block, so it sits at the outer
        // indentation.
        printer.print(")")
    }
}
