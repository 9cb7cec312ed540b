/*
 * Registers marshallers for a set of color-related classes with a serializer table, and acts as an
 * RD extension that holds no fields. Each marshaller is registered under a fixed RdId and a class
 * name, and the class itself is loaded only when that marshaller is first needed. create registers
 * IdeRoot's serializers with the protocol and then returns a new instance. The instance-level
 * serializersOwner and serializationHash point back to the companion. print and deepClone carry no
 * state because the class declares none.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class Colors private constructor(
    
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The non-null assertion throws if this class has no class loader, before any
            // marshaller is registered.
            val classLoader = javaClass.classLoader!!
            // Each entry pairs an id with a fully qualified class name resolved through the class
            // loader above. Renaming or moving one of these classes breaks resolution unless this
            // string changes too, and the id must match the one used by the class's own
            // marshaller.
            serializers.register(LazyCompanionMarshaller(RdId(18555247894473), classLoader, "com.jetbrains.rd.ide.model.RgbColor"))
            serializers.register(LazyCompanionMarshaller(RdId(575213503054780), classLoader, "com.jetbrains.rd.ide.model.RgbaColor"))
            serializers.register(LazyCompanionMarshaller(RdId(-1258831572104021624), classLoader, "com.jetbrains.rd.ide.model.ThemeColorId"))
            serializers.register(LazyCompanionMarshaller(RdId(563657632545140), classLoader, "com.jetbrains.rd.ide.model.DualColor"))
            serializers.register(LazyCompanionMarshaller(RdId(17721049852814365), classLoader, "com.jetbrains.rd.ide.model.NamedColor"))
            serializers.register(LazyCompanionMarshaller(RdId(585483409483), classLoader, "com.jetbrains.rd.ide.model.ColorId"))
            serializers.register(LazyCompanionMarshaller(RdId(-8404664529388838433), classLoader, "com.jetbrains.rd.ide.model.LightColorKey"))
            serializers.register(LazyCompanionMarshaller(RdId(-1541614462266629178), classLoader, "com.jetbrains.rd.ide.model.IdeaColorKey"))
            serializers.register(LazyCompanionMarshaller(RdId(7771151850095196153), classLoader, "com.jetbrains.rd.ide.model.AbstractColor_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(1124062450953832485), classLoader, "com.jetbrains.rd.ide.model.ColorKeyModel_Unknown"))
        }
        
        
        
        
        /**
         * Constant returned by the instance-level serializationHash override below.
         */
        const val serializationHash = 1088595724128001874L
        
        @JvmStatic
        @Deprecated("Use create instead", replaceWith = ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): Colors  {
            // Only delegates to create, so both entry points behave identically.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.colors or revise the extension scope instead", ReplaceWith("protocol.colors"))
        fun create(lifetime: Lifetime, protocol: IProtocol): Colors  {
            // Registers IdeRoot's serializers on this protocol before the instance is returned.
            IdeRoot.register(protocol.serializers)
            
            return Colors()
        }
        
        
    }
    override val serializersOwner: ISerializersOwner get() = Colors
    override val serializationHash: Long get() = Colors.serializationHash
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("Colors (")
        printer.print(")")
    }
    /**
     * No fields exist, so a fresh instance is a complete copy.
     */
    override fun deepClone(): Colors   {
        return Colors()
    }
    /**
     * Reports the Default threading kind for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
