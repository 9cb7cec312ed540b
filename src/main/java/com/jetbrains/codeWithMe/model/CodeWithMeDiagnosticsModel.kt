/*
 * Defines a protocol extension that carries one asynchronous call, getFingerprints, which takes no
 * argument and answers with FingerprintsData. The companion registers the lazy FingerprintsData
 * marshaller and builds the model. The init block configures the call and adds it as a bindable
 * child, so the call binds, gets its id and goes away together with the extension.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Diagnostics the client asks the host for: the fingerprints of the host's files.
 */
class CodeWithMeDiagnosticsModel private constructor(
    private val _getFingerprints: RdCall<Unit, FingerprintsData>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The marshaller is registered by id and class name and is resolved through this class
            // loader only when first needed, so FingerprintsData need not be loaded when the
            // extension is set up.
            serializers.register(LazyCompanionMarshaller(RdId(-7952971679448582516), classLoader, "com.jetbrains.codeWithMe.model.FingerprintsData"))
        }
        
        /**
         * Compared with the peer's hash on binding; a mismatch means the two sides disagree on the
         * model layout.
         */
        const val serializationHash = -2326718391527343212L
        
        @JvmStatic
        @Deprecated("Use protocol.codeWithMeDiagnosticsModel or revise the extension scope instead", ReplaceWith("protocol.codeWithMeDiagnosticsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): CodeWithMeDiagnosticsModel  {
            // IdeRoot's serializers are registered on the protocol before the model is built, so
            // the types they declare can be read once the call binds.
            IdeRoot.register(protocol.serializers)
            
            return CodeWithMeDiagnosticsModel()
        }
    }
    override val serializersOwner: ISerializersOwner get() = CodeWithMeDiagnosticsModel
    
    override val serializationHash: Long get() = CodeWithMeDiagnosticsModel.serializationHash
    
    //fields
    val getFingerprints: RdCall<Unit, FingerprintsData> get() = _getFingerprints
    //initializer
    init {
        // This is set in init, before any binding, so the call may be started from a thread other
        // than the protocol's scheduler.
        _getFingerprints.async = true
        // The name is the key the child is bound under; without this line the call is never bound
        // and cannot send or receive.
        bindableChildren.add("getFingerprints" to _getFingerprints)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdCall<Unit, FingerprintsData>(FrameworkMarshallers.Void, FingerprintsData)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeDiagnosticsModel (")
        printer.indent {
            print("getFingerprints = "); _getFingerprints.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeDiagnosticsModel   {
        return CodeWithMeDiagnosticsModel(
            _getFingerprints.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
