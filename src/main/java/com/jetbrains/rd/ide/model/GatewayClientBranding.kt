/*
 * Describes a client branding as a name, an IconModel and a GatewayHostnameDisplayKind, which are
 * fixed once constructed, plus two optional reactive string properties for a short and a long
 * hostname. Only the two properties are bindable children; the other three values are plain fields
 * that are serialized but never bound. The public constructor takes the three plain values and
 * creates empty properties, while the marshaller's read passes in properties rebuilt from the
 * buffer. Read and write walk the same field order: RdId, name, icon, display kind, short
 * hostname, long hostname.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GatewayClientBranding private constructor(
    val name: String,
    val icon: IconModel,
    val hostnameShowKind: GatewayHostnameDisplayKind,
    private val _hostnameShort: RdOptionalProperty<String>,
    private val _hostnameLong: RdOptionalProperty<String>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<GatewayClientBranding> {
        override val _type: KClass<GatewayClientBranding> = GatewayClientBranding::class
        /**
         * One string marshaller shared by both hostname properties, used both when reading them
         * and in the public constructor.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.string
        
        override val id: RdId get() = RdId(5656527498069941495L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GatewayClientBranding  {
            val _id = RdId.read(buffer)
            val name = buffer.readString()
            // The icon is read polymorphically through ctx.serializers, so the concrete IconModel
            // subtype is settled by the serializers registered in the context. write uses the
            // matching writePolymorphic.
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            // Paired with writeEnum in write; both sides must use the same enum type.
            val hostnameShowKind = buffer.readEnum<GatewayHostnameDisplayKind>()
            val _hostnameShort = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _hostnameLong = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // withId carries over the RdId read first, so the rebuilt branding keeps the sender's
            // id.
            return GatewayClientBranding(name, icon, hostnameShowKind, _hostnameShort, _hostnameLong).withId(_id)
        }
        
        /**
         * Must stay in step with read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GatewayClientBranding)  {
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            buffer.writeEnum(value.hostnameShowKind)
            RdOptionalProperty.write(ctx, buffer, value._hostnameShort)
            RdOptionalProperty.write(ctx, buffer, value._hostnameLong)
        }
        
        
        
    }
    //fields
    val hostnameShort: IOptProperty<String> get() = _hostnameShort
    val hostnameLong: IOptProperty<String> get() = _hostnameLong
    //initializer
    init {
        // Set before the third init block registers the property as a child, because init blocks
        // run in declaration order.
        _hostnameShort.optimizeNested = true
    }
    
    init {
        _hostnameLong.optimizeNested = true
    }
    
    init {
        // name, icon and hostnameShowKind are absent from this list, so binding the branding does
        // not reach them.
        bindableChildren.add("hostnameShort" to _hostnameShort)
        bindableChildren.add("hostnameLong" to _hostnameLong)
    }
    //secondary constructor
    constructor(
        name: String,
        icon: IconModel,
        hostnameShowKind: GatewayHostnameDisplayKind
    ) : this(
        name,
        icon,
        hostnameShowKind,
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<String>(__StringSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GatewayClientBranding (")
        printer.indent {
            // Each line is printed as "field = value" inside the indented block.
            print("name = "); name.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("hostnameShowKind = "); hostnameShowKind.print(printer); println()
            print("hostnameShort = "); _hostnameShort.print(printer); println()
            print("hostnameLong = "); _hostnameLong.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GatewayClientBranding   {
        // name, icon and hostnameShowKind are passed as the same references, so the clone shares
        // the icon object. Only the two properties are deep-cloned, and no RdId is carried over.
        return GatewayClientBranding(
            name,
            icon,
            hostnameShowKind,
            _hostnameShort.deepClonePolymorphic(),
            _hostnameLong.deepClonePolymorphic()
        )
    }
}
