/*
 * Holds breadcrumbs computed for one offset and timestamp, with the crumb list kept in an optional
 * reactive property that may be unset until a list arrives. The public constructor starts that
 * property empty and uses the shared list serializer. The marshaller writes the id, offset,
 * timestamp and then the property, and reads them in that order. The property is marked async and
 * then registered as a bindable child.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CrumbSession private constructor(
        val offset: Int,
        val timestamp: Int,
        private val _crumbs: RdOptionalProperty<List<CrumbModel>>
) : RdBindableBase() {
    companion object : IMarshaller<CrumbSession> {
        override val _type: KClass<CrumbSession> = CrumbSession::class

        override val id: RdId get() = RdId(-1682156431136023602L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbSession  {
            val _id = RdId.read(buffer)
            val offset = buffer.readInt()
            val timestamp = buffer.readInt()
            // The file-level list serializer must match the one the constructor uses, or the list
            // elements are read with the wrong marshaller.
            val crumbs = RdOptionalProperty.read(ctx, buffer, __CrumbModelListSerializer)
            return CrumbSession(offset, timestamp, crumbs).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbSession)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.offset)
            buffer.writeInt(value.timestamp)
            RdOptionalProperty.write(ctx, buffer, value._crumbs)
        }
    }

    //fields
    val crumbs: IOptProperty<List<CrumbModel>>
        get() = _crumbs
    //constructor
    constructor(
        offset: Int,
        timestamp: Int
    ) : this(
        offset,
        timestamp,
        RdOptionalProperty<List<CrumbModel>>(__CrumbModelListSerializer)
    )
    //initializer
    init {
        // Init blocks run in declaration order, so the async flag is already set when the next
        // block registers the property.
        _crumbs.async = true
    }
    
    init {
        // Registration binds the crumbs property along with the session, so values set on it can
        // travel across the connection.
        bindableChildren.add("crumbs" to _crumbs)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbSession (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
            print("crumbs = "); _crumbs.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CrumbSession   {
        // The offset and timestamp are copied as-is, and the property is deep-cloned, including
        // whatever list it holds at that moment.
        return CrumbSession(
            offset,
            timestamp,
            _crumbs.deepClonePolymorphic()
        )
    }
}
/**
 * A single List<CrumbModel> serializer, shared by the secondary constructor and by read.
 */
private val __CrumbModelListSerializer = CrumbModel.list()
