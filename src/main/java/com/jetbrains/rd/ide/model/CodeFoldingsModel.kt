/*
 * Declares an extension model that has no fields; its role here is to register serializers and to
 * report a serialization hash. registerSerializersCore registers lazy marshallers for
 * FoldRegionStateChangeEvent and CodeFoldingEventsModel by class name. Each class is looked up
 * through the companion's class loader rather than referenced directly.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.string.PrettyPrinter

class CodeFoldingsModel : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The id paired with each class name must equal that class's own marshaller id, as it
            // does for CodeFoldingEventsModel.
            serializers.register(LazyCompanionMarshaller(RdId(8799858413231897185), classLoader, "com.jetbrains.rd.ide.model.FoldRegionStateChangeEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(-25197990616904881), classLoader, "com.jetbrains.rd.ide.model.CodeFoldingEventsModel"))
        }
        
        const val serializationHash = 1776524318644615808L
    }
    override val serializersOwner: ISerializersOwner get() = CodeFoldingsModel
    /**
     * Returns the same value as the companion constant, and the two must stay equal.
     */
    override val serializationHash: Long get() = 1776524318644615808L
    protected override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeFoldingsModel (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeFoldingsModel   {
        return CodeFoldingsModel()
    }
}
