/*
 * A bindable entity pairing a fixed port id with a reactive optional URL string that can be set
 * after construction. The companion marshaller writes the entity id, then the port id, then the
 * optional property. read restores those in the same order and reattaches the id. The init block
 * marks the property for nested optimization and registers it as the bindable child named
 * exposedUrl, so instances built by read and by either constructor are set up the same way. New
 * instances come from the internal constructor, which starts with a new property given no initial
 * value.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ExposedRdPortInfo private constructor(
    val portId: RdPortId,
    private val _exposedUrl: RdOptionalProperty<String>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ExposedRdPortInfo> {
        override val _type: KClass<ExposedRdPortInfo> = ExposedRdPortInfo::class
        override val id: RdId get() = RdId(23137628789328526)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExposedRdPortInfo  {
            // Read before the fields and applied by withId at the end, so the rebuilt entity keeps
            // the id that write put first.
            val _id = RdId.read(buffer)
            val portId = RdPortId.read(ctx, buffer)
            // The property is rebuilt with the string marshaller, the same one the internal
            // constructor gives a new property.
            val exposedUrl = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            return ExposedRdPortInfo(portId, exposedUrl).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExposedRdPortInfo)  {
            value.rdid.write(buffer)
            RdPortId.write(ctx, buffer, value.portId)
            // Only the property object is passed, and the property write takes care of its own
            // state within the buffer.
            RdOptionalProperty.write(ctx, buffer, value._exposedUrl)
        }
        
        
    }
    //fields
    val exposedUrl: IOptProperty<String> get() = _exposedUrl
    //initializer
    init {
        _exposedUrl.optimizeNested = true
        bindableChildren.add("exposedUrl" to _exposedUrl)
    }
    
    //secondary constructor
    internal constructor(
        portId: RdPortId
    ) : this(
        portId,
        RdOptionalProperty<String>(FrameworkMarshallers.String)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExposedRdPortInfo (")
        printer.indent {
            print("portId = "); portId.print(printer); println()
            print("exposedUrl = "); _exposedUrl.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ExposedRdPortInfo   {
        // portId is reused as is, while only the reactive property goes through
        // deepClonePolymorphic before init registers it on the clone.
        return ExposedRdPortInfo(
            portId,
            _exposedUrl.deepClonePolymorphic()
        )
    }
}
