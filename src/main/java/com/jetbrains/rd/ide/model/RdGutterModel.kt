/*
 * Defines an rd extension model that holds one optional reactive property, the gutter text
 * annotations model. The companion object registers marshallers for the related model types under
 * fixed ids and supplies the serialization hash that each instance reports. The init block adds
 * the property to bindableChildren, so it is bound together with the extension. The public
 * no-argument constructor starts with an empty property. deepClone builds a new model with a
 * polymorphic copy of that property.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdGutterModel private constructor(
    private val _textAnnotationsModel: RdOptionalProperty<EditorGutterTextAnnotationsModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Each type is registered with its id, its fully qualified class name and this class
         * loader, so the type is resolved by name rather than referenced directly here.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-4310836071757510931L), classLoader, "com.jetbrains.rd.ide.model.EditorGutterTextAnnotationsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4585910460487108719L), classLoader, "com.jetbrains.rd.ide.model.DoProviderActionData"))
            serializers.register(LazyCompanionMarshaller(RdId(3874543831653971685L), classLoader, "com.jetbrains.rd.ide.model.DocumentPositionInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-1727549035130862287L), classLoader, "com.jetbrains.rd.ide.model.LinesAnnotationsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3166506294166982382L), classLoader, "com.jetbrains.rd.ide.model.LineAnnotationStateModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5823624461962350304L), classLoader, "com.jetbrains.rd.ide.model.LineAnnotationPersistenceModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6370364739425206325L), classLoader, "com.jetbrains.rd.ide.model.LinesNumbersModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-191982508965548261L), classLoader, "com.jetbrains.rd.ide.model.LineNumbersStateModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7700797258846041053L), classLoader, "com.jetbrains.rd.ide.model.LogicalLineTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(457028682049167282L), classLoader, "com.jetbrains.rd.ide.model.CustomLineNumbers"))
            serializers.register(LazyCompanionMarshaller(RdId(-2767037432223685691L), classLoader, "com.jetbrains.rd.ide.model.GutterLineStateModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-2640180372258214909L), classLoader, "com.jetbrains.rd.ide.model.GutterLinesModel_Unknown"))
        }
        
        
        
        
        /**
         * Compile-time constant that the instance-level serializationHash override returns, so
         * every instance reports the same value.
         */
        const val serializationHash = 216511259991908582L
        
    }
    /**
     * The companion object is the serializers owner, which ties the registrations above to this
     * class.
     */
    override val serializersOwner: ISerializersOwner get() = RdGutterModel
    override val serializationHash: Long get() = RdGutterModel.serializationHash
    
    //fields
    val textAnnotationsModel: IOptProperty<EditorGutterTextAnnotationsModel> get() = _textAnnotationsModel
    //initializer
    init {
        // Adding the named pair to bindableChildren is how the base class learns about the
        // property; a property left out would not be bound along with this model.
        bindableChildren.add("textAnnotationsModel" to _textAnnotationsModel)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty(EditorGutterTextAnnotationsModel)
    )    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdGutterModel (")
        printer.indent {
            // The property prints inline after its label, one level indented inside the
            // parentheses.
            print("textAnnotationsModel = "); _textAnnotationsModel.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdGutterModel   {
        // Goes through the private constructor so the clone gets its own deep copy of the property
        // instead of sharing the original object.
        return RdGutterModel(
            _textAnnotationsModel.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
