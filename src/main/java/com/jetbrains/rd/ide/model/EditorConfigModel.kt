/*
 * A protocol extension holding one remote call that takes no argument and returns a String. The
 * call is registered as a bindable child, so it binds together with the extension. No custom
 * serializers are registered, and the serializationHash constant is reported to the framework for
 * comparison between the two ends.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class EditorConfigModel private constructor(
    private val _requestReSharperJsonSchema: RdCall<Unit, String>
) : RdExtBase()
 {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Nothing is registered here because the call only uses the framework's built-in Void and
         * String marshallers.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        const val serializationHash = -505223686931911790L
        
    }
    override val serializersOwner: ISerializersOwner get() = EditorConfigModel
    override val serializationHash: Long get() = EditorConfigModel.serializationHash
    
    //fields
    val requestReSharperJsonSchema: RdCall<Unit, String> get() = _requestReSharperJsonSchema
    //initializer
    init {
        // This init block runs before the next one, so the flag is set before the call becomes a
        // bindable child.
        _requestReSharperJsonSchema.async = true
    }
    
    init {
        // The child name is the key under which the call is bound along with this extension.
        bindableChildren.add("requestReSharperJsonSchema" to _requestReSharperJsonSchema)
    }
    
    /**
     * Pairs the Void marshaller with Unit as the request type and String as the response type.
     */
    constructor(
        
    ) : this(
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditorConfigModel (")
        printer.indent {
            print("requestReSharperJsonSchema = "); _requestReSharperJsonSchema.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): EditorConfigModel   {
        // The call is cloned rather than shared, so the copy can be bound separately from the
        // original.
        return EditorConfigModel(
            _requestReSharperJsonSchema.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
