/*
 * Describes one exposed port: an identifier, a host port number and an optional URL held as a
 * reactive property. The port id and number are fixed at construction. The URL is the only
 * bindable child, so it is the only part that can change after the model is bound. The companion
 * marshaller writes the rd id, port id, port number and URL in that order, and reads them back in
 * the same order. The secondary constructor starts with the URL unset.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdExposedPort private constructor(
    val portId: RdPortId,
    val hostPortNumber: Int,
    private val _exposedUrl: RdOptionalProperty<String>
) : RdBindableBase() {
    companion object : IMarshaller<RdExposedPort> {
        override val _type: KClass<RdExposedPort> = RdExposedPort::class
        override val id: RdId get() = RdId(-3833176736612995364L)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExposedPort  {
            val _id = RdId.read(buffer)
            val portId = RdPortId.read(ctx, buffer)
            // The port number travels as a raw Int, and nothing here checks its range, so zero or
            // negative values come back unchanged.
            val hostPortNumber = buffer.readInt()
            val _exposedUrl = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String as ISerializer<String>)
            // withId restores the id that was sent, so both ends refer to the same model.
            return RdExposedPort(portId, hostPortNumber, _exposedUrl).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExposedPort)  {
            value.rdid.write(buffer)
            RdPortId.write(ctx, buffer, value.portId)
            buffer.writeInt(value.hostPortNumber)
            RdOptionalProperty.write(ctx, buffer, value._exposedUrl)
        }
        
        
    }
    
    //fields
    val exposedUrl: IOptProperty<String> get() = _exposedUrl
    //initializer
    init {
        // This is set at construction, so it is already in place when the model is bound.
        _exposedUrl.optimizeNested = true
    }
    
    init {
        // This is the only registered child, so binding reaches the URL but not the two plain
        // values.
        bindableChildren.add("exposedUrl" to _exposedUrl)
    }
    
    //secondary constructor
    constructor(
        portId: RdPortId,
        hostPortNumber: Int
    ) : this(
        portId,
        hostPortNumber,
        RdOptionalProperty<String>(FrameworkMarshallers.String as ISerializer<String>)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExposedPort (")
        printer.indent {
            print("portId = "); portId.print(printer); println()
            // The plain Int prints through the PrettyPrinter print extension rather than a model's
            // own print method.
            print("hostPortNumber = "); hostPortNumber.print(printer); println()
            print("exposedUrl = "); _exposedUrl.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdExposedPort   {
        // portId is passed on as the same reference, not cloned, and only the URL property gets a
        // deep copy.
        return RdExposedPort(
            portId,
            hostPortNumber,
            _exposedUrl.deepClonePolymorphic()
        )
    }
}
