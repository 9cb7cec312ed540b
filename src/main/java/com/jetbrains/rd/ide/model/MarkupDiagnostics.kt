/*
 * Describes a diagnostics extension of a markup model, identified by a string key passed to
 * MarkupModelExtension. It carries an optional debug-mode flag and two remote calls that take an
 * Int and answer with a HighlighterList or a MarkupDumpInfo. The marshaller writes the id, the key
 * and then the three members, and read takes them back in the same sequence. The public
 * constructor needs only the key and creates fresh members.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MarkupDiagnostics private constructor(
    private val _isDebugMode: RdOptionalProperty<Boolean>,
    private val _dumpAllHighlighters: RdCall<Int, HighlighterList>,
    private val _dumpMarkupInfo: RdCall<Int, MarkupDumpInfo>,
    key: String
) : MarkupModelExtension(key)
{
    companion object : IMarshaller<MarkupDiagnostics> {
        override val _type: KClass<MarkupDiagnostics> = MarkupDiagnostics::class
        
        override val id: RdId get() = RdId(2104066593821280913)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupDiagnostics  {
            val _id = RdId.read(buffer)
            // The key is a plain string rather than a reactive member, so it sits between the id
            // and the members on the wire.
            val key = buffer.readString()
            val isDebugMode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Each call pairs the Int request marshaller with the response type's companion
            // marshaller.
            val dumpAllHighlighters = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, HighlighterList)
            val dumpMarkupInfo = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, MarkupDumpInfo)
            val res = MarkupDiagnostics(
                isDebugMode, dumpAllHighlighters, dumpMarkupInfo, key
                ).withId(_id)
            return res
        }
        
        /**
         * The write order must stay identical to read: id, key, flag, then the two calls.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupDiagnostics) {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdOptionalProperty.write(ctx, buffer, value._isDebugMode)
            RdCall.write(ctx, buffer, value._dumpAllHighlighters)
            RdCall.write(ctx, buffer, value._dumpMarkupInfo)
        }
        
        
    }
    
    
    //initializer
    init {
        // Only the flag gets optimizeNested; the two calls are registered without it.
        _isDebugMode.optimizeNested = true
    }
    
    init {
        bindableChildren.add("isDebugMode" to _isDebugMode)
        bindableChildren.add("dumpAllHighlighters" to _dumpAllHighlighters)
        bindableChildren.add("dumpMarkupInfo" to _dumpMarkupInfo)
    }
    
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Bool)
        , RdCall(FrameworkMarshallers.Int, HighlighterList)
        , RdCall(FrameworkMarshallers.Int, MarkupDumpInfo)
        , key
        )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MarkupDiagnostics (")
        printer.indent {
            print("isDebugMode = "); _isDebugMode.print(printer); println()
            print("dumpAllHighlighters = "); _dumpAllHighlighters.print(printer); println()
            print("dumpMarkupInfo = "); _dumpMarkupInfo.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkupDiagnostics   {
        // The members are cloned, while the immutable key string is passed through unchanged.
        return MarkupDiagnostics(
            _isDebugMode.deepClonePolymorphic(),
            _dumpAllHighlighters.deepClonePolymorphic(),
            _dumpMarkupInfo.deepClonePolymorphic(),
            key
        )
    }
    val isDebugMode: IOptProperty<Boolean> get() = _isDebugMode
    /**
     * Unlike isDebugMode, both calls are exposed with their concrete RdCall type rather than a
     * narrowed interface.
     */
    val dumpAllHighlighters: RdCall<Int, HighlighterList> get() = _dumpAllHighlighters
    val dumpMarkupInfo: RdCall<Int, MarkupDumpInfo> get() = _dumpMarkupInfo
}
