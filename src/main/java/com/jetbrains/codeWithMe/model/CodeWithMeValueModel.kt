/*
 * Describes one debugger value that is exchanged over the rd protocol. It extends ValueModelBase
 * with fixed flags and tags, plus remote calls and optional properties that are answered or filled
 * in after the object exists. The companion marshaller writes the base fields first and then this
 * class's own fields in one fixed order. read consumes them in exactly that order and then
 * restores the sender's id with withId. Both constructors end in the private one: the public
 * constructor builds fresh calls and properties with the same marshallers read uses, and two init
 * blocks then tune three members and register every reactive member as a named bindable child.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * Plain vals such as canNavigateToSource, isPinned and tag are fixed once built, while each
 * underscored RdCall or RdOptionalProperty is a reactive member exposed under its name without the
 * underscore; the last four parameters go straight to ValueModelBase.
 */
class CodeWithMeValueModel private constructor(
    private val _canNavigateToTypeSource: RdOptionalProperty<Boolean>,
    val canNavigateToSource: Boolean,
    val canBePinned: Boolean,
    val isPinned: Boolean?,
    val customMemberName: String?,
    val customParentTag: String?,
    val tag: String?,
    private val _computeChildrenLive: RdCall<ComputeChildrenArgBase, CodeWithMeChildrenListLive>,
    private val _computeObjectPropertiesLive: RdCall<Unit, LiveProperties>,
    private val _computeSourcePosition: RdCall<Unit, CodeWithMeSourcePositionModel?>,
    private val _computeTypeSourcePosition: RdCall<Unit, CodeWithMeSourcePositionModel?>,
    private val _setValue: RdCall<String, Unit>,
    private val _getInitialValueEditorText: RdCall<Unit, String?>,
    private val _inlineDebuggerDataCallback: RdOptionalProperty<CWMInlineDebuggerDataCallback>,
    private val _markValue: RdCall<Int, Unit>,
    private val _unmarkValue: RdCall<Int, Unit>,
    private val _calculateEvaluationExpression: RdCall<Unit, String?>,
    private val _fullValueEvaluator: RdOptionalProperty<FullValueEvaluator>,
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>
) : ValueModelBase(properties, _computeObjectProperties, name, _computeChildren)
{
    /**
     * Serializer for the whole class; read and write must keep the same field order and the same
     * marshaller per field, otherwise a reader takes bytes written for one field as another.
     */
    companion object : IMarshaller<CodeWithMeValueModel> {
        /**
         * Ties this marshaller to the Kotlin class it produces.
         */
        override val _type: KClass<CodeWithMeValueModel> = CodeWithMeValueModel::class
        
        /**
         * Type identifier reported by this marshaller; being a getter, it builds a new RdId from
         * the same constant on every access.
         */
        override val id: RdId get() = RdId(-619268106838641514)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeValueModel  {
            // The id comes first in the stream, as write puts it there, but is applied only at the
            // end through withId, once the object exists.
            val id = RdId.read(buffer)
            // Base-class fields come next; properties may be absent, and when present its concrete
            // subtype is chosen by the polymorphic serializers held in ctx.
            val properties = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, ValuePropertiesModelBase) }
            // Argument and result are both read with AbstractPolymorphic, so any subtype of the
            // two base classes can pass through this call.
            val _computeObjectProperties = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase))
            val name = buffer.readString()
            // Children come back as a list whose elements are each read polymorphically, using the
            // shared list serializer declared at the end of the companion.
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            // From here on come this class's own fields, in the same order as write and as the
            // secondary constructor builds them.
            val _canNavigateToTypeSource = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val canNavigateToSource = buffer.readBool()
            val canBePinned = buffer.readBool()
            // isPinned has three states: null when absent, otherwise true or false.
            val isPinned = buffer.readNullable{ buffer.readBool() }
            val customMemberName = buffer.readNullable{ buffer.readString() }
            val customParentTag = buffer.readNullable{ buffer.readString() }
            val tag = buffer.readNullable{ buffer.readString() }
            // The live variant of computeChildren takes the same polymorphic argument but answers
            // with a CodeWithMeChildrenListLive instead of a plain list.
            val _computeChildrenLive = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), CodeWithMeChildrenListLive)
            // Void as argument marshaller matches the Unit argument type, so this call carries no
            // input.
            val _computeObjectPropertiesLive = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, LiveProperties)
            // Source and type-source lookups share one nullable serializer, so either may answer
            // null when there is no position.
            val _computeSourcePosition = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __CodeWithMeSourcePositionModelNullableSerializer)
            val _computeTypeSourcePosition = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __CodeWithMeSourcePositionModelNullableSerializer)
            // setValue sends a String and gets only completion back.
            val _setValue = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Void)
            val _getInitialValueEditorText = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __StringNullableSerializer)
            val _inlineDebuggerDataCallback = RdOptionalProperty.read(ctx, buffer, CWMInlineDebuggerDataCallback)
            // markValue and unmarkValue both take an Int; they must keep this relative order here
            // and in write.
            val _markValue = RdCall.read(ctx, buffer,FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val _unmarkValue = RdCall.read(ctx, buffer,FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val _calculateEvaluationExpression = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __StringNullableSerializer)
            val _fullValueEvaluator = RdOptionalProperty.read(ctx, buffer, FullValueEvaluator)
            // Constructor arguments run own fields first and base fields last, following the
            // private constructor rather than the stream order.
            return CodeWithMeValueModel(_canNavigateToTypeSource, canNavigateToSource, canBePinned, isPinned, customMemberName, customParentTag, tag, _computeChildrenLive, _computeObjectPropertiesLive, _computeSourcePosition, _computeTypeSourcePosition, _setValue, _getInitialValueEditorText, _inlineDebuggerDataCallback, _markValue, _unmarkValue, _calculateEvaluationExpression, _fullValueEvaluator, properties, _computeObjectProperties, name, _computeChildren).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeValueModel)  {
            // The id is written first so read can restore it with withId.
            value.rdid.write(buffer)
            // writeNullable with writePolymorphic mirrors readNullable with readPolymorphic, so
            // the concrete subtype of properties survives the round trip.
            buffer.writeNullable(value.properties) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            // Own fields start here; a new field has to be added at the same position in read, the
            // private constructor and the secondary constructor.
            RdOptionalProperty.write(ctx, buffer, value._canNavigateToTypeSource)
            buffer.writeBool(value.canNavigateToSource)
            buffer.writeBool(value.canBePinned)
            // Nullable plain values go through writeNullable, paired with readNullable on the read
            // side.
            buffer.writeNullable(value.isPinned) { v -> buffer.writeBool(v) }
            buffer.writeNullable(value.customMemberName) { v -> buffer.writeString(v) }
            buffer.writeNullable(value.customParentTag) { v -> buffer.writeString(v) }
            buffer.writeNullable(value.tag) { v -> buffer.writeString(v) }
            // RdCall.write receives only the call, while RdCall.read takes the marshallers, so the
            // marshaller pairs in read and in the secondary constructor must agree.
            RdCall.write(ctx, buffer, value._computeChildrenLive)
            RdCall.write(ctx, buffer, value._computeObjectPropertiesLive)
            RdCall.write(ctx, buffer, value._computeSourcePosition)
            RdCall.write(ctx, buffer, value._computeTypeSourcePosition)
            RdCall.write(ctx, buffer, value._setValue)
            RdCall.write(ctx, buffer, value._getInitialValueEditorText)
            // Optional properties are written in place between the calls, matching their slots in
            // read.
            RdOptionalProperty.write(ctx, buffer, value._inlineDebuggerDataCallback)
            RdCall.write(ctx, buffer, value._markValue)
            RdCall.write(ctx, buffer, value._unmarkValue)
            RdCall.write(ctx, buffer, value._calculateEvaluationExpression)
            // The last field written; read expects the stream for this object to end here.
            RdOptionalProperty.write(ctx, buffer, value._fullValueEvaluator)
        }
        
        /**
         * Shared marshallers built once when the companion is initialized; read and the secondary
         * constructor both reuse them, so the wire format of these nullable and list fields is
         * defined in one place.
         */
        private val __CodeWithMeSourcePositionModelNullableSerializer = CodeWithMeSourcePositionModel.nullable()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * Wraps the polymorphic element marshaller in a list marshaller for the computeChildren
         * result.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        
    }
    //fields
    val canNavigateToTypeSource: IOptProperty<Boolean> get() = _canNavigateToTypeSource
    /**
     * Each accessor returns its underscored member unchanged; optional properties are typed as
     * IOptProperty, while calls keep their RdCall type.
     */
    val computeChildrenLive: RdCall<ComputeChildrenArgBase, CodeWithMeChildrenListLive> get() = _computeChildrenLive
    val computeObjectPropertiesLive: RdCall<Unit, LiveProperties> get() = _computeObjectPropertiesLive
    val computeSourcePosition: RdCall<Unit, CodeWithMeSourcePositionModel?> get() = _computeSourcePosition
    val computeTypeSourcePosition: RdCall<Unit, CodeWithMeSourcePositionModel?> get() = _computeTypeSourcePosition
    val setValue: RdCall<String, Unit> get() = _setValue
    val getInitialValueEditorText: RdCall<Unit, String?> get() = _getInitialValueEditorText
    val inlineDebuggerDataCallback: IOptProperty<CWMInlineDebuggerDataCallback> get() = _inlineDebuggerDataCallback
    val markValue: RdCall<Int, Unit> get() = _markValue
    val unmarkValue: RdCall<Int, Unit> get() = _unmarkValue
    val calculateEvaluationExpression: RdCall<Unit, String?> get() = _calculateEvaluationExpression
    val fullValueEvaluator: IOptProperty<FullValueEvaluator> get() = _fullValueEvaluator
    //initializer
    init {
        // Sets optimizeNested on this Boolean property before the next init block registers it,
        // since init blocks run in source order.
        _canNavigateToTypeSource.optimizeNested = true
        // Only the two source-position calls are marked async; every other call keeps its default.
        _computeSourcePosition.async = true
        _computeTypeSourcePosition.async = true
    }
    
    init {
        // Registers each reactive member under its public name; the plain vals are not registered,
        // as they are carried only in the serialized form.
        bindableChildren.add("canNavigateToTypeSource" to _canNavigateToTypeSource)
        bindableChildren.add("computeChildrenLive" to _computeChildrenLive)
        bindableChildren.add("computeObjectPropertiesLive" to _computeObjectPropertiesLive)
        bindableChildren.add("computeSourcePosition" to _computeSourcePosition)
        bindableChildren.add("computeTypeSourcePosition" to _computeTypeSourcePosition)
        bindableChildren.add("setValue" to _setValue)
        bindableChildren.add("getInitialValueEditorText" to _getInitialValueEditorText)
        bindableChildren.add("inlineDebuggerDataCallback" to _inlineDebuggerDataCallback)
        bindableChildren.add("markValue" to _markValue)
        bindableChildren.add("unmarkValue" to _unmarkValue)
        bindableChildren.add("calculateEvaluationExpression" to _calculateEvaluationExpression)
        // Twelve members are registered, one for each underscored RdCall or RdOptionalProperty of
        // this class; a new reactive member needs its own line here.
        bindableChildren.add("fullValueEvaluator" to _fullValueEvaluator)
    }
    
    //secondary constructor
    constructor(
        canNavigateToSource: Boolean,
        canBePinned: Boolean,
        isPinned: Boolean?,
        customMemberName: String?,
        customParentTag: String?,
        tag: String?,
        properties: ValuePropertiesModelBase?,
        name: String
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        canNavigateToSource,
        canBePinned,
        isPinned,
        customMemberName,
        customParentTag,
        tag,
        RdCall<ComputeChildrenArgBase, CodeWithMeChildrenListLive>(AbstractPolymorphic(ComputeChildrenArgBase), CodeWithMeChildrenListLive),
        RdCall<Unit, LiveProperties>(FrameworkMarshallers.Void, LiveProperties),
        RdCall<Unit, CodeWithMeSourcePositionModel?>(FrameworkMarshallers.Void, __CodeWithMeSourcePositionModelNullableSerializer),
        RdCall<Unit, CodeWithMeSourcePositionModel?>(FrameworkMarshallers.Void, __CodeWithMeSourcePositionModelNullableSerializer),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall<Unit, String?>(FrameworkMarshallers.Void, __StringNullableSerializer),
        RdOptionalProperty<CWMInlineDebuggerDataCallback>(CWMInlineDebuggerDataCallback),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<Unit, String?>(FrameworkMarshallers.Void, __StringNullableSerializer),
        RdOptionalProperty<FullValueEvaluator>(FullValueEvaluator),
        properties,
        RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>(AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase)),
        name,
        RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>(AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeValueModel (")
        // indent prints the field lines one level deeper than the opening and closing lines.
        printer.indent {
            // Own members print first and base members last, an order that follows the constructor
            // rather than the wire format.
            print("canNavigateToTypeSource = "); _canNavigateToTypeSource.print(printer); println()
            print("canNavigateToSource = "); canNavigateToSource.print(printer); println()
            print("canBePinned = "); canBePinned.print(printer); println()
            print("isPinned = "); isPinned.print(printer); println()
            print("customMemberName = "); customMemberName.print(printer); println()
            print("customParentTag = "); customParentTag.print(printer); println()
            print("tag = "); tag.print(printer); println()
            print("computeChildrenLive = "); _computeChildrenLive.print(printer); println()
            print("computeObjectPropertiesLive = "); _computeObjectPropertiesLive.print(printer); println()
            print("computeSourcePosition = "); _computeSourcePosition.print(printer); println()
            print("computeTypeSourcePosition = "); _computeTypeSourcePosition.print(printer); println()
            print("setValue = "); _setValue.print(printer); println()
            print("getInitialValueEditorText = "); _getInitialValueEditorText.print(printer); println()
            print("inlineDebuggerDataCallback = "); _inlineDebuggerDataCallback.print(printer); println()
            print("markValue = "); _markValue.print(printer); println()
            print("unmarkValue = "); _unmarkValue.print(printer); println()
            print("calculateEvaluationExpression = "); _calculateEvaluationExpression.print(printer); println()
            print("fullValueEvaluator = "); _fullValueEvaluator.print(printer); println()
            // properties, computeObjectProperties, name and computeChildren belong to
            // ValueModelBase.
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
        }
        // Closes with print rather than println, so whatever the caller prints next continues on
        // the same line.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeValueModel  {
        // Reactive members are copied with deepClonePolymorphic, while the Booleans, Strings and
        // properties are passed as they are, so the clone and the source share the same properties
        // object.
        return CodeWithMeValueModel(
            _canNavigateToTypeSource.deepClonePolymorphic(),
            canNavigateToSource,
            canBePinned,
            isPinned,
            customMemberName,
            customParentTag,
            tag,
            _computeChildrenLive.deepClonePolymorphic(),
            _computeObjectPropertiesLive.deepClonePolymorphic(),
            _computeSourcePosition.deepClonePolymorphic(),
            _computeTypeSourcePosition.deepClonePolymorphic(),
            _setValue.deepClonePolymorphic(),
            _getInitialValueEditorText.deepClonePolymorphic(),
            _inlineDebuggerDataCallback.deepClonePolymorphic(),
            _markValue.deepClonePolymorphic(),
            _unmarkValue.deepClonePolymorphic(),
            _calculateEvaluationExpression.deepClonePolymorphic(),
            _fullValueEvaluator.deepClonePolymorphic(),
            properties,
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic()
        )
    }
}
