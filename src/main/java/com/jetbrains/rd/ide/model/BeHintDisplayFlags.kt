/*
 * Declares eleven enum constants and makes the companion object the marshaller for sets of them,
 * so an EnumSet of these flags can be written to and read from a framework buffer. The companion
 * holds one shared marshaller built by the framework and forwards each read and write to it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import java.util.EnumSet
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName")
enum class BeHintDisplayFlags {
    HideByEscape,
    HideByAnyKey,
    HideByLookupItemChange,
    HideByTextChange,
    HideByOtherHint,
    HideByScrolling,
    HideIfOutOfEditor,
    UpdateByScrolling,
    HideByMouseover,
    DontConsumeEscape,
    HideByCaretMove;
    /**
     * The companion, not each constant, is the marshaller, and its type parameter is the whole
     * EnumSet rather than a single constant.
     */
    companion object : IMarshaller<EnumSet<BeHintDisplayFlags>> {
        val marshaller = FrameworkMarshallers.enumSet<BeHintDisplayFlags>()
        override val _type: KClass<BeHintDisplayFlags> = BeHintDisplayFlags::class
        override val id: RdId get() = RdId(-4502968440693909790L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EnumSet<BeHintDisplayFlags> = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EnumSet<BeHintDisplayFlags>) = marshaller.write(ctx, buffer, value)
    }
}
