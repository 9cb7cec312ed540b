/*
 * Defines three access levels for a tool window and marshals each one as its ordinal int. The
 * companion passes read and write to a marshaller built from a reader that indexes values() and a
 * writer that emits the ordinal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdToolWindowAccessLevel {
  Disabled,
  Readonly,
  FullAccess;

  companion object : IMarshaller<RdToolWindowAccessLevel> {
    /**
     * Reading maps the int back by position, so 0 is Disabled, 1 is Readonly and 2 is FullAccess.
     * Any other value, such as 3 or -1, throws IllegalArgumentException naming the range [0..2].
     * Reordering the constants or inserting new ones changes what each number means.
     */
    val marshaller: UniversalMarshaller<RdToolWindowAccessLevel> = FrameworkMarshallers.create(RdToolWindowAccessLevel::class, { RdToolWindowAccessLevel.values().getOrElse(it.readInt(), { throw IllegalArgumentException("'$it' not in range of ${RdToolWindowAccessLevel::class.simpleName} values: [0..${RdToolWindowAccessLevel.values().lastIndex}]") } ) }) { sstream, x -> sstream.writeInt(x.ordinal) }

    override val _type: KClass<RdToolWindowAccessLevel> = RdToolWindowAccessLevel::class
    @Suppress("UNCHECKED_CAST")
    override val id = RdId(-2746645005003076845L)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdToolWindowAccessLevel = marshaller.read(ctx, buffer)

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdToolWindowAccessLevel) = marshaller.write(ctx, buffer, value)
  }
}
