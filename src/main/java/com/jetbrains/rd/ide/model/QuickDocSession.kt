/*
 * Represents one quick documentation session as a bindable object: optional initial element info
 * and a call that maps a link string to new element info. The companion writes the session's RdId,
 * then the nullable info, then the call. read restores the id with withId, so both peers address
 * the same call. init marks the call async and registers it as a child, so the call is bound
 * whenever the session is.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One quick documentation popup: the info shown first, and a call that resolves links inside it.
 */
class QuickDocSession private constructor(
    val initialInfo: QuickDocElementInfo?,
    private val _fetchInfoByLink: RdCall<String, QuickDocElementInfo>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<QuickDocSession> {
        override val _type: KClass<QuickDocSession> = QuickDocSession::class
        override val id: RdId get() = RdId(6913845290761283461L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): QuickDocSession  {
            // Read order mirrors write: the id, the nullable info, then the call.
            val _id = RdId.read(buffer)
            val initialInfo = buffer.readNullable { QuickDocElementInfo.read(ctx, buffer) }
            // The call takes String requests and returns non-null QuickDocElementInfo, unlike the
            // nullable responses of the host calls.
            val _fetchInfoByLink = RdCall.read(ctx, buffer, FrameworkMarshallers.String, QuickDocElementInfo)
            return QuickDocSession(initialInfo, _fetchInfoByLink).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: QuickDocSession)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.initialInfo) { QuickDocElementInfo.write(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._fetchInfoByLink)
        }
    }
    //fields
    val fetchInfoByLink: RdCall<String, QuickDocElementInfo> get() = _fetchInfoByLink
    //initializer
    init {
        // Set in init, so sessions from read, from the public constructor and from deepClone all
        // carry the flag.
        _fetchInfoByLink.async = true
        bindableChildren.add("fetchInfoByLink" to _fetchInfoByLink)
    }
    
    //secondary constructor
    constructor(
        initialInfo: QuickDocElementInfo?
    ) : this(
        initialInfo,
        RdCall<String, QuickDocElementInfo>(FrameworkMarshallers.String, QuickDocElementInfo)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("QuickDocSession (")
        printer.indent {
            print("initialInfo = "); initialInfo.print(printer); println()
            print("fetchInfoByLink = "); _fetchInfoByLink.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): QuickDocSession   {
        // initialInfo is passed through as the same reference; only the call is cloned.
        return QuickDocSession(
            initialInfo,
            _fetchInfoByLink.deepClonePolymorphic()
        )
    }
}
