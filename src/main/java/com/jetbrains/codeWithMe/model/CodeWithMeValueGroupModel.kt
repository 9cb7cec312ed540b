/*
 * Extends the base value group with an optional icon, two expansion flags and a separator string.
 * The base supplies a comment, a name and a remote call that takes a ComputeChildrenArgBase and
 * returns a polymorphic list of ValueEntityModelBase. The marshaller writes the base fields first
 * (comment, name, call) and then this class's own fields (icon, flags, separator). Read consumes
 * the fields in that same order and hands them to the private constructor, whose parameter order
 * differs from the wire order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueGroupModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor accepts an existing call so that read can pass a decoded one and
 * deepClone a cloned one; the public constructor creates a new call instead.
 */
class CodeWithMeValueGroupModel private constructor(
    val icon: IconModel?,
    val isAutoExpand: Boolean,
    val isRestoreExpansion: Boolean,
    val separator: String,
    comment: String?,
    name: String,
    _computeChildren: com.jetbrains.rd.framework.impl.RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>
) : ValueGroupModelBase(comment, name, _computeChildren) {
    //secondary constructor
    constructor(
        icon: IconModel?,
        isAutoExpand: Boolean,
        isRestoreExpansion: Boolean,
        separator: String,
        comment: String?,
        name: String
    ) : this(
        icon,
        isAutoExpand,
        isRestoreExpansion,
        separator,
        comment,
        name,
        com.jetbrains.rd.framework.impl.RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>(AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
    )
    
    //companion
    
    companion object : com.jetbrains.rd.framework.IMarshaller<CodeWithMeValueGroupModel> {
        override val _type: KClass<CodeWithMeValueGroupModel> = CodeWithMeValueGroupModel::class
        // A new RdId is built from the same constant on each access, so this type's id is stable.
        override val id: RdId get() = RdId(8695430740067856029)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeValueGroupModel  {
            val id = RdId.read(buffer)
            // A nullable string is stored as a presence marker followed by the string, so a null
            // comment costs only the marker.
            val comment = buffer.readNullable { buffer.readString() }
            val name = buffer.readString()
            // The call is read with the same argument and result serializers that the secondary
            // constructor uses, keeping decoded and locally built objects consistent.
            val _computeChildren = com.jetbrains.rd.framework.impl.RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            // The icon goes through ctx.serializers polymorphically, so any IconModel subtype
            // registered there can be decoded; null is handled by the marker that comes before it.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val isAutoExpand = buffer.readBool()
            val isRestoreExpansion = buffer.readBool()
            val separator = buffer.readString()
            // The wire order and the argument order differ: for example, comment is the first
            // field decoded after the id but is the fifth constructor argument.
            return CodeWithMeValueGroupModel(icon,isAutoExpand,isRestoreExpansion,separator,comment,name,_computeChildren).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeValueGroupModel)  {
            // Each write must line up with the read above step by step; moving any one of them
            // would misalign all the fields after it.
            value.rdid.write(buffer)
            buffer.writeNullable(value.comment) { buffer.writeString(it) }
            buffer.writeString(value.name)
            com.jetbrains.rd.framework.impl.RdCall.write(ctx, buffer, value._computeChildren)
            // writePolymorphic is paired with readPolymorphic in read, so the icon's concrete type
            // survives the round trip.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isAutoExpand)
            buffer.writeBool(value.isRestoreExpansion)
            buffer.writeString(value.separator)
        }
        
        
        // The result list holds ValueEntityModelBase entries serialized polymorphically, so each
        // element can be a different subtype.
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeValueGroupModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
            print("isAutoExpand = "); isAutoExpand.print(printer); println()
            print("isRestoreExpansion = "); isRestoreExpansion.print(printer); println()
            print("separator = "); separator.print(printer); println()
            print("comment = "); comment.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeValueGroupModel   {
        // Only the call is deep-cloned; the icon and the other values are passed by reference, and
        // no withId is applied to the copy.
        return CodeWithMeValueGroupModel(
            icon,
            isAutoExpand,
            isRestoreExpansion,
            separator,
            comment,
            name,
            _computeChildren.deepClonePolymorphic()
        )
    }
}
