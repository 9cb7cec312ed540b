/*
 * Exposes five optional integer properties, one for each ContextKey kind, as an rd protocol
 * extension. Each value is a private RdOptionalProperty built with the framework Int serializer.
 * It is published read-only through an IOptProperty getter and added as a named bindable child, so
 * the extension base can bind it. The companion registers the marshallers for ContextKey and
 * ContextPair and builds instances. deepClone copies every property into a new model.
 */
package com.jetbrains.ide.model.uicontext

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class UiContextModel private constructor(
    private val _caret: RdOptionalProperty<Int>,
    private val _selection: RdOptionalProperty<Int>,
    private val _focus: RdOptionalProperty<Int>,
    private val _textControl: RdOptionalProperty<Int>,
    private val _document: RdOptionalProperty<Int>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each RdId here must equal the id reported by the named class's companion. Each string
         * must stay that class's fully qualified name, or the class cannot be found from it.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // marshallers are resolved lazily by class name
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(17442195386433187L), classLoader, "com.jetbrains.ide.model.uicontext.ContextKey"))
            serializers.register(LazyCompanionMarshaller(RdId(540708056979573526L), classLoader, "com.jetbrains.ide.model.uicontext.ContextPair"))
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): UiContextModel =
            create(lifetime, protocol)
        
        @JvmStatic
        @Suppress("DEPRECATION")
        @Deprecated("Use protocol.uiContextModel or revise the extension scope instead", ReplaceWith("protocol.uiContextModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): UiContextModel {
            // Registers the IdeRoot serializers on the protocol before the model is built. The
            // lifetime argument is not read here, and the returned model starts with all five
            // properties empty.
            IdeRoot.register(protocol.serializers)
        
            return UiContextModel()
        }
        
        
        /**
         * This constant is returned by the serializationHash override below, which RdExtBase reads
         * for this extension.
         */
        const val serializationHash = -8227276819003039081L
        
    }
    override val serializersOwner: ISerializersOwner get() = UiContextModel
    override val serializationHash: Long get() = UiContextModel.serializationHash
    
    //fields
    val caret: IOptProperty<Int> get() = _caret
    val selection: IOptProperty<Int> get() = _selection
    val focus: IOptProperty<Int> get() = _focus
    val textControl: IOptProperty<Int> get() = _textControl
    val document: IOptProperty<Int> get() = _document
    //initializer
    init {
        // optimizeNested is set on all five properties in this first init block, which runs before
        // the bindableChildren registration in the block that follows.
        _caret.optimizeNested = true
        _selection.optimizeNested = true
        _focus.optimizeNested = true
        _textControl.optimizeNested = true
        _document.optimizeNested = true
    }
    
    init {
        // Each property is added under a fixed name that matches its public getter. All five must
        // be listed here for the extension base to bind them.
        bindableChildren.add("caret" to _caret)
        bindableChildren.add("selection" to _selection)
        bindableChildren.add("focus" to _focus)
        bindableChildren.add("textControl" to _textControl)
        bindableChildren.add("document" to _document)
    }
    
    //secondary constructor
    private constructor() : this(
        RdOptionalProperty<Int>(FrameworkMarshallers.Int as ISerializer<Int>),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int as ISerializer<Int>),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int as ISerializer<Int>),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int as ISerializer<Int>),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int as ISerializer<Int>)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UiContextModel (")
        printer.indent {
            // Prints the properties in declaration order, one per line, inside the indented block.
            print("caret = "); _caret.print(printer); println()
            print("selection = "); _selection.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("textControl = "); _textControl.print(printer); println()
            print("document = "); _document.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UiContextModel   {
        // deepClonePolymorphic is applied to each property separately, and the copies go to the
        // primary constructor. Its init blocks then set optimizeNested and register the children
        // again on the new instance.
        return UiContextModel(
            _caret.deepClonePolymorphic(),
            _selection.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _textControl.deepClonePolymorphic(),
            _document.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
