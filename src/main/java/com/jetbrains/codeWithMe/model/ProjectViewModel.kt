/*
 * Declares a protocol extension that models a project view: a content model, a list of polymorphic
 * panes, a nullable property naming the current pane, a nullable string signal for activation and
 * a boolean signal for focusing the project window. The companion registers lazily loaded
 * marshallers for the model types used inside it and keeps one nullable string serializer that the
 * property and the activation signal share. The internal constructor creates every child in its
 * starting state, and the init blocks first configure the property and then register all five
 * children for binding. print and deepClone visit the same five children in the same order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class ProjectViewModel private constructor(
    val contentModel: RdContentModel,
    private val _panes: RdList<RdProjectViewPaneBase>,
    private val _currentPane: RdProperty<String?>,
    private val _activate: RdSignal<String?>,
    private val _focusProjectWindow: RdSignal<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = this::class.java.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-7873470007175454464L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectScope"))
            serializers.register(LazyCompanionMarshaller(RdId(405176435110976333L), classLoader, "com.jetbrains.codeWithMe.model.RdColoredFragment"))
            serializers.register(LazyCompanionMarshaller(RdId(2782460203758536123L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectViewItemDescriptor"))
            serializers.register(LazyCompanionMarshaller(RdId(-8194086459432821460L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectViewItem"))
            serializers.register(LazyCompanionMarshaller(RdId(-8928061435926678163L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectViewNavigation"))
            serializers.register(LazyCompanionMarshaller(RdId(-3858347732827309705L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectViewDndAction"))
            serializers.register(LazyCompanionMarshaller(RdId(-8206256992644099979L), classLoader, "com.jetbrains.codeWithMe.model.RdContentModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3858350134012542581L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane"))
            serializers.register(LazyCompanionMarshaller(RdId(2242631958822226468L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectViewBePane"))
            // Besides the concrete pane types, a separate marshaller is registered for
            // RdProjectViewPaneBase_Unknown; each entry pairs one id with one class name, so no
            // two entries may share an id.
            serializers.register(LazyCompanionMarshaller(RdId(4758275245810692317L), classLoader, "com.jetbrains.codeWithMe.model.RdProjectViewPaneBase_Unknown"))
        }
        
        
        /**
         * Kept in the companion because the secondary constructor uses it for both currentPane and
         * activate; nullable() wraps the string marshaller so that null values can also be written
         * and read.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        const val serializationHash = 8474548679310141804L
        
    }
    override val serializersOwner: ISerializersOwner get() = ProjectViewModel
    override val serializationHash: Long get() = ProjectViewModel.serializationHash
    
    //fields
    val panes: IMutableViewableList<RdProjectViewPaneBase> get() = _panes
    val currentPane: IProperty<String?> get() = _currentPane
    val activate: ISignal<String?> get() = _activate
    val focusProjectWindow: ISignal<Boolean> get() = _focusProjectWindow
    //initializer
    init {
        // Kotlin runs init blocks in declaration order, so this flag is already set when the next
        // block adds the property to bindableChildren.
        _currentPane.optimizeNested = true
    }
    
    init {
        // contentModel is a public constructor property and is added directly, while the other
        // four children are added through their private backing fields, each under the same name
        // that print uses.
        bindableChildren.add("contentModel" to contentModel)
        bindableChildren.add("panes" to _panes)
        bindableChildren.add("currentPane" to _currentPane)
        bindableChildren.add("activate" to _activate)
        bindableChildren.add("focusProjectWindow" to _focusProjectWindow)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdContentModel(),
        RdList<RdProjectViewPaneBase>(AbstractPolymorphic(RdProjectViewPaneBase)),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<String?>(__StringNullableSerializer),
        RdSignal<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectViewModel (")
        printer.indent {
            print("contentModel = "); contentModel.print(printer); println()
            print("panes = "); _panes.print(printer); println()
            print("currentPane = "); _currentPane.print(printer); println()
            print("activate = "); _activate.print(printer); println()
            print("focusProjectWindow = "); _focusProjectWindow.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProjectViewModel   {
        // Every child is cloned and handed to the private constructor, so the clone's init blocks
        // set optimizeNested again and register the cloned children instead of the originals.
        return ProjectViewModel(
            contentModel.deepClonePolymorphic(),
            _panes.deepClonePolymorphic(),
            _currentPane.deepClonePolymorphic(),
            _activate.deepClonePolymorphic(),
            _focusProjectWindow.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
