/*
 * Describes a reactive protocol model made of seven members: three signals carrying Int values,
 * one signal carrying DoProviderActionData, two RdCall endpoints that take a DocumentPositionInfo
 * and answer with LinesAnnotationsModel or LinesNumbersModel, and one optional property holding
 * CustomLineNumbers. The companion marshaller writes the RdId and then each member in a fixed
 * order, and reads them back in that same order. Init blocks register every member as a named
 * bindable child, so binding this model binds all seven. The signals and the property are exposed
 * through the ISignal and IOptProperty interfaces, while both calls are exposed as RdCall.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class EditorGutterTextAnnotationsModel private constructor(
    private val _onProviderAdded: RdSignal<Int>,
    private val _onProviderRemoved: RdSignal<Int>,
    private val _getLinesAnnotations: RdCall<DocumentPositionInfo, LinesAnnotationsModel>,
    private val _customLineNumbers: RdOptionalProperty<CustomLineNumbers>,
    private val _getCustomLineNumbers: RdCall<DocumentPositionInfo, LinesNumbersModel>,
    private val _doProviderAction: RdSignal<DoProviderActionData>,
    private val _onProviderClosed: RdSignal<Int>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<EditorGutterTextAnnotationsModel> {
        override val _type: KClass<EditorGutterTextAnnotationsModel> = EditorGutterTextAnnotationsModel::class
        /**
         * A getter, so each access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(-4310836071757510931L)
        
        /**
         * The reads must match write field for field: the RdId first, then the seven members in
         * declaration order. Changing the order on only one side shifts every later field out of
         * place.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorGutterTextAnnotationsModel  {
            val _id = RdId.read(buffer)
            val _onProviderAdded = RdSignal.read(ctx, buffer, FrameworkMarshallers.int)
            val _onProviderRemoved = RdSignal.read(ctx, buffer, FrameworkMarshallers.int)
            val _getLinesAnnotations = RdCall.read(ctx, buffer, DocumentPositionInfo, LinesAnnotationsModel)
            val _customLineNumbers = RdOptionalProperty.read(ctx, buffer, CustomLineNumbers.marshaller)
            val _getCustomLineNumbers = RdCall.read(ctx, buffer, DocumentPositionInfo, LinesNumbersModel)
            val _doProviderAction = RdSignal.read(ctx, buffer, DoProviderActionData)
            val _onProviderClosed = RdSignal.read(ctx, buffer, FrameworkMarshallers.int)
            // withId gives the rebuilt model the RdId read at the start, so it carries the same id
            // as the instance that was written.
            return EditorGutterTextAnnotationsModel(_onProviderAdded, _onProviderRemoved, _getLinesAnnotations, _customLineNumbers, _getCustomLineNumbers, _doProviderAction, _onProviderClosed).withId(_id)
        }
        
        /**
         * The order here defines the wire layout that read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorGutterTextAnnotationsModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._onProviderAdded)
            RdSignal.write(ctx, buffer, value._onProviderRemoved)
            RdCall.write(ctx, buffer, value._getLinesAnnotations)
            RdOptionalProperty.write(ctx, buffer, value._customLineNumbers)
            RdCall.write(ctx, buffer, value._getCustomLineNumbers)
            RdSignal.write(ctx, buffer, value._doProviderAction)
            RdSignal.write(ctx, buffer, value._onProviderClosed)
        }
        
        
        
    }
    //fields
    val onProviderAdded: ISignal<Int> get() = _onProviderAdded
    val onProviderRemoved: ISignal<Int> get() = _onProviderRemoved
    val getLinesAnnotations: RdCall<DocumentPositionInfo, LinesAnnotationsModel> get() = _getLinesAnnotations
    val customLineNumbers: IOptProperty<CustomLineNumbers> get() = _customLineNumbers
    val getCustomLineNumbers: RdCall<DocumentPositionInfo, LinesNumbersModel> get() = _getCustomLineNumbers
    val doProviderAction: ISignal<DoProviderActionData> get() = _doProviderAction
    val onProviderClosed: ISignal<Int> get() = _onProviderClosed
    //initializer
    init {
        // Init blocks run in declaration order, so this flag is set before the next block
        // registers the property as a child.
        _customLineNumbers.optimizeNested = true
    }
    
    init {
        // Each pair's string is the name under which the member is registered as a child.
        bindableChildren.add("onProviderAdded" to _onProviderAdded)
        bindableChildren.add("onProviderRemoved" to _onProviderRemoved)
        bindableChildren.add("getLinesAnnotations" to _getLinesAnnotations)
        bindableChildren.add("customLineNumbers" to _customLineNumbers)
        bindableChildren.add("getCustomLineNumbers" to _getCustomLineNumbers)
        bindableChildren.add("doProviderAction" to _doProviderAction)
        bindableChildren.add("onProviderClosed" to _onProviderClosed)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdSignal<Int>(FrameworkMarshallers.int),
        RdSignal<Int>(FrameworkMarshallers.int),
        RdCall<DocumentPositionInfo, LinesAnnotationsModel>(DocumentPositionInfo, LinesAnnotationsModel),
        RdOptionalProperty<CustomLineNumbers>(CustomLineNumbers.marshaller),
        RdCall<DocumentPositionInfo, LinesNumbersModel>(DocumentPositionInfo, LinesNumbersModel),
        RdSignal<DoProviderActionData>(DoProviderActionData),
        RdSignal<Int>(FrameworkMarshallers.int)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output looks like "EditorGutterTextAnnotationsModel (", then one indented "name = value"
        // line per member, then ")".
        printer.println("EditorGutterTextAnnotationsModel (")
        printer.indent {
            print("onProviderAdded = "); _onProviderAdded.print(printer); println()
            print("onProviderRemoved = "); _onProviderRemoved.print(printer); println()
            print("getLinesAnnotations = "); _getLinesAnnotations.print(printer); println()
            print("customLineNumbers = "); _customLineNumbers.print(printer); println()
            print("getCustomLineNumbers = "); _getCustomLineNumbers.print(printer); println()
            print("doProviderAction = "); _doProviderAction.print(printer); println()
            print("onProviderClosed = "); _onProviderClosed.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): EditorGutterTextAnnotationsModel   {
        // Every member is cloned with deepClonePolymorphic and passed to the primary constructor,
        // so the clone has its own fresh members. withId is not called, so the original's RdId is
        // not given to the clone.
        return EditorGutterTextAnnotationsModel(
            _onProviderAdded.deepClonePolymorphic(),
            _onProviderRemoved.deepClonePolymorphic(),
            _getLinesAnnotations.deepClonePolymorphic(),
            _customLineNumbers.deepClonePolymorphic(),
            _getCustomLineNumbers.deepClonePolymorphic(),
            _doProviderAction.deepClonePolymorphic(),
            _onProviderClosed.deepClonePolymorphic()
        )
    }
}
