/*
 * Wraps one asynchronous remote call, computed, which takes a source position model and returns no
 * value, inside a bindable model. The companion marshaller writes the model's rd id and then the
 * call, and read consumes them in that same order before reattaching the id. The public
 * no-argument constructor builds a fresh call. The private one accepts an existing call and is
 * used by read and deepClone. On every construction the init block marks the call async and
 * registers it as the child "computed", so it binds with this model.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Unit
import kotlin.reflect.KClass

class CWMInlineDebuggerDataCallback private constructor(
    private val _computed: RdCall<CodeWithMeSourcePositionModel, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CWMInlineDebuggerDataCallback> {
        override val _type: KClass<CWMInlineDebuggerDataCallback> = CWMInlineDebuggerDataCallback::class
        /**
         * Fixed id under which this marshaller is identified.
         */
        override val id: RdId get() = RdId(5382109796404267791L)
        
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CWMInlineDebuggerDataCallback  {
            val _id = RdId.read(buffer)
            // FrameworkMarshallers.Void serves as the response marshaller, matching the Unit
            // result type.
            val _computed = RdCall.read(ctx, buffer, CodeWithMeSourcePositionModel, FrameworkMarshallers.Void)
            return CWMInlineDebuggerDataCallback(_computed).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CWMInlineDebuggerDataCallback)  {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._computed)
        }
        
        
    }
    //fields
    val computed: RdCall<CodeWithMeSourcePositionModel, Unit> get() = _computed
    //initializer
    init {
        // The flag is set before registration so that the call is already async when it is
        // attached as a child.
        _computed.async = true
        bindableChildren.add("computed" to _computed)
    }
    
    //secondary constructor
    constructor() : this(
        RdCall(CodeWithMeSourcePositionModel, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CWMInlineDebuggerDataCallback (")
        printer.indent {
            print("computed = "); _computed.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CWMInlineDebuggerDataCallback   {
        // Only the call is cloned; the copy gets no rd id here, unlike an instance produced by
        // read.
        return CWMInlineDebuggerDataCallback(
            _computed.deepClonePolymorphic()
        )
    }
}
