/*
 * Declares a status bar extension that holds one reactive map from string ids to WidgetModel
 * values. The companion registers lazy marshallers by class name for the widget and presentation
 * models, and the instance points the framework at that companion and its hash. The map is added
 * to the bindable children when the object is created. print and deepClone walk that same map.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private and takes an existing map. The public no-argument constructor
 * builds an empty map with a String key marshaller and polymorphic WidgetModel values, and
 * deepClone passes in a cloned map.
 */
class StatusBarModel private constructor(
    private val _id2Widgets: RdMap<String, WidgetModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Marshallers are resolved lazily by class name through this class loader
            val classLoader = javaClass.classLoader
            // Each registration pairs a fixed RdId with a fully qualified class name. The two
            // _Unknown names are registered the same way as the concrete model classes.
            serializers.register(LazyCompanionMarshaller(RdId(466036139675598657L), classLoader, "com.jetbrains.rd.ide.model.CustomWidgetModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6481274893371871476L), classLoader, "com.jetbrains.rd.ide.model.PredefinedWidgetModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8310015008767624833L), classLoader, "com.jetbrains.rd.ide.model.IconWidgetPresentationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4935575917895886411L), classLoader, "com.jetbrains.rd.ide.model.TextWidgetPresentationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5671939256363456921L), classLoader, "com.jetbrains.rd.ide.model.MultipleTextValuesWidgetPresentationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1649700362299964899L), classLoader, "com.jetbrains.rd.ide.model.WidgetModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(4455281144337516451L), classLoader, "com.jetbrains.rd.ide.model.WidgetPresentationModel_Unknown"))
        }
        
        
        
        
        /**
         * The instance-level serializationHash override returns this same constant.
         */
        const val serializationHash = -7663521600116366013L
        
    }
    override val serializersOwner: ISerializersOwner get() = StatusBarModel
    override val serializationHash: Long get() = StatusBarModel.serializationHash
    
    //fields
    val id2Widgets: IMutableViewableMap<String, WidgetModel> get() = _id2Widgets
    //initializer
    init {
        // The map is listed under the key "id2Widgets", so it takes part in binding along with
        // this extension. print and deepClone still reach it through the private field.
        bindableChildren.add("id2Widgets" to _id2Widgets)
    }
    
    //secondary constructor
    constructor() : this(
        RdMap<String, WidgetModel>(FrameworkMarshallers.String, AbstractPolymorphic(WidgetModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StatusBarModel (")
        printer.indent {
            // This prints "StatusBarModel (", then an indented line "id2Widgets = " followed by
            // the map's own printout, then a closing ")".
            print("id2Widgets = "); _id2Widgets.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): StatusBarModel   {
        // deepClonePolymorphic clones the map's WidgetModel values through their polymorphic type.
        // The copy is a separate, unbound extension.
        return StatusBarModel(
            _id2Widgets.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
