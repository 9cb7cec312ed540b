/*
 * Defines a protocol extension for find-in-project with three synchronized members: a list of
 * file-mask strings, a nullable current session, and a signal that carries navigation requests.
 * The companion registers lazy marshallers for the related model types and supplies the nullable
 * session serializer and a serialization hash. The no-argument constructor builds empty
 * containers, and the init blocks then mark the list for nested optimization and register all
 * three members as named bindable children. print and deepClone walk the same three members in the
 * same order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class FindInProjectModel private constructor(
    private val _fileMasks: RdList<String>,
    private val _session: RdProperty<RdFindInProjectSession?>,
    private val _navigate: RdSignal<RdFindInProjectNavigation>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // Each registration maps a fixed id to a class name that is resolved through this
            // class loader, so the four model types are registered here without being referenced
            // directly.
            serializers.register(LazyCompanionMarshaller(RdId(-1983263114677996437), classLoader, "com.jetbrains.codeWithMe.model.RdFindInProjectUsage"))
            serializers.register(LazyCompanionMarshaller(RdId(-1983263114685500941), classLoader, "com.jetbrains.codeWithMe.model.RdFindInProjectModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5901213615629586720), classLoader, "com.jetbrains.codeWithMe.model.RdFindInProjectSession"))
            serializers.register(LazyCompanionMarshaller(RdId(-5583936305073127030), classLoader, "com.jetbrains.codeWithMe.model.RdFindInProjectNavigation"))
        }
        
        
        /**
         * Lets the session property carry null, which is also the value it starts with in the
         * secondary constructor.
         */
        private val __RdFindInProjectSessionNullableSerializer = RdFindInProjectSession.nullable()
        
        const val serializationHash = 1129535574007921641L
        
    }
    override val serializersOwner: ISerializersOwner get() = FindInProjectModel
    override val serializationHash: Long get() = FindInProjectModel.serializationHash
    
    //fields
    val fileMasks: IMutableViewableList<String> get() = _fileMasks
    val session: IProperty<RdFindInProjectSession?> get() = _session
    val navigate: ISignal<RdFindInProjectNavigation> get() = _navigate
    //initializer
    init {
        _fileMasks.optimizeNested = true
    }
    
    init {
        // Adding the containers here under fixed names ties them to the extension's bindable
        // children; a new member left out of this list would not be bound with the rest.
        bindableChildren.add("fileMasks" to _fileMasks)
        bindableChildren.add("session" to _session)
        bindableChildren.add("navigate" to _navigate)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdList<String>(FrameworkMarshallers.String),
        RdProperty<RdFindInProjectSession?>(null, FindInProjectModel.__RdFindInProjectSessionNullableSerializer),
        RdSignal<RdFindInProjectNavigation>(RdFindInProjectNavigation)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FindInProjectModel (")
        // Inside indent the receiver is the printer, so the bare print and println calls write to
        // it at the deeper level.
        printer.indent {
            print("fileMasks = "); _fileMasks.print(printer); println()
            print("session = "); _session.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FindInProjectModel   {
        // Each container is cloned rather than shared, and the copy goes through the private
        // constructor, so its init blocks run again and it gets its own list optimization and
        // child registration.
        return FindInProjectModel(
            _fileMasks.deepClonePolymorphic(),
            _session.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic()
        )
    }
    //contexts
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
