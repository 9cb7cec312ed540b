/*
 * Defines a bindable tree of local changes: an optional list of integer root ids and a reactive
 * map from integer ids to RdLocalChangesItem values. The companion marshaller reads and writes the
 * model's RdId, followed by both children. On read, withId reattaches that id so both ends refer
 * to the same entity. The no-argument constructor gives empty children, and the two init blocks
 * then flag and register those children in that order.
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
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LocalChangesTreeModel private constructor(
    private val _roots: RdOptionalProperty<List<Int>>,
    private val _nodes: RdMap<Int, RdLocalChangesItem>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<LocalChangesTreeModel> {
        override val id: RdId get() = RdId(-6859871274139096608L)
        
        
        override val _type: KClass<LocalChangesTreeModel> = LocalChangesTreeModel::class
        
        /**
         * One serializer for List<Int> is shared by read and the secondary constructor, so roots
         * uses the same list encoding on both paths.
         */
        private val __IntListSerializer = FrameworkMarshallers.Int.list()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LocalChangesTreeModel  {
            // The id comes first because write puts it first. The children must then be read roots
            // before nodes, matching write.
            val _id = RdId.read(buffer)
            val _roots = RdOptionalProperty.read(ctx, buffer, __IntListSerializer)
            val _nodes = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdLocalChangesItem)
            return LocalChangesTreeModel(_roots, _nodes).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LocalChangesTreeModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._roots)
            RdMap.write(ctx, buffer, value._nodes)
        }
        
    }
    //fields
    val roots: IOptProperty<List<Int>> get() = _roots
    val nodes: IMutableViewableMap<Int, RdLocalChangesItem> get() = _nodes
    //initializer
    init {
        // Both children are flagged to skip nested handling of the values they hold.
        _roots.optimizeNested = true
        _nodes.optimizeNested = true
    }
    
    init {
        // Registration makes both children bind with this model. Leaving one out would keep its
        // changes from being synchronized.
        bindableChildren.add("roots" to _roots)
        bindableChildren.add("nodes" to _nodes)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<List<Int>>(__IntListSerializer),
        RdMap<Int, RdLocalChangesItem>(FrameworkMarshallers.Int, RdLocalChangesItem)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LocalChangesTreeModel (")
        printer.indent {
            print("roots = "); _roots.print(printer); println()
            print("nodes = "); _nodes.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LocalChangesTreeModel   {
        return LocalChangesTreeModel(
            _roots.deepClonePolymorphic(),
            _nodes.deepClonePolymorphic()
        )
    }
}
