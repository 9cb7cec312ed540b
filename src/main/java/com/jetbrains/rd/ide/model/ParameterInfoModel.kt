/*
 * Declares an extension model with one nullable property that carries a
 * ParameterInfoContextsModel. The companion registers a lazy marshaller for each related type,
 * keyed by id and class name, so the class is loaded by name through the class loader only when it
 * is first needed. serializationHash is a fixed constant that the ext base reads through the
 * overridden property. The property is the only bindable child and starts as null.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class ParameterInfoModel private constructor(
    private val _parameterInfo: RdProperty<ParameterInfoContextsModel?>
) : RdExtBase() {
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's own class loader is used to find the named classes when each lazy
            // marshaller is first used.
            val classLoader = javaClass.classLoader
            // Each id must match the id of the named class's companion; for example, the id on the
            // ParameterInfoContextsModel line matches the one that class's marshaller returns.
            serializers.register(LazyCompanionMarshaller(RdId(-2890881256461266280), classLoader, "com.jetbrains.rd.ide.model.SignatureItem"))
            serializers.register(LazyCompanionMarshaller(RdId(3831234758461842975), classLoader, "com.jetbrains.rd.ide.model.RichTextRawSignatureItem"))
            serializers.register(LazyCompanionMarshaller(RdId(-4548936134517627103), classLoader, "com.jetbrains.rd.ide.model.HtmlRawSignatureItem"))
            serializers.register(LazyCompanionMarshaller(RdId(8101705992227853931), classLoader, "com.jetbrains.rd.ide.model.ParameterInfoContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-2887090712289626975), classLoader, "com.jetbrains.rd.ide.model.ParameterInfoContextsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(622681322), classLoader, "com.jetbrains.rd.ide.model.Range"))
            serializers.register(LazyCompanionMarshaller(RdId(36045349379260764), classLoader, "com.jetbrains.rd.ide.model.SignatureItemModel_Unknown"))
        }
        
        
        /**
         * A nullable wrapper lets the property carry null, which is its starting value in the
         * no-argument constructor.
         */
        private val __ParameterInfoContextsModelNullableSerializer = ParameterInfoContextsModel.nullable()
        
        const val serializationHash = -9033158292445129809L
        
    }
    override val serializersOwner: ISerializersOwner get() = ParameterInfoModel
    /**
     * Returns the companion constant, so every instance reports the same hash.
     */
    override val serializationHash: Long get() = ParameterInfoModel.serializationHash
    
    //fields
    val parameterInfo: IProperty<ParameterInfoContextsModel?> get() = _parameterInfo
    //initializer
    init {
        // Registers the property as a bindable child named "parameterInfo", so it is bound
        // together with this ext.
        bindableChildren.add("parameterInfo" to _parameterInfo)
    }
    
    /**
     * Creates the property with null as its value and the nullable serializer.
     */
    constructor() : this(
        RdProperty<ParameterInfoContextsModel?>(null, __ParameterInfoContextsModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ParameterInfoModel (")
        printer.indent {
            print("parameterInfo = "); _parameterInfo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ParameterInfoModel   {
        // Only the property is deep-cloned, and the copy keeps the polymorphic type of each value.
        return ParameterInfoModel(
            _parameterInfo.deepClonePolymorphic()
        )
    }
    /**
     * Declares the Default threading kind for this ext.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
