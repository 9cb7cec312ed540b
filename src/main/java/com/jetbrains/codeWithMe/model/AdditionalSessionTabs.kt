/*
 * Models the extra session tabs as a bindable rd node: a reactive list of SessionTabInfo and a
 * nullable Int property for the selected tab. The marshaller writes this object's rdid, then the
 * list, then the property, and read consumes them in that order and restores the id with withId.
 * Both members are registered as bindable children, so they are bound together with this object.
 * The public no-arg constructor starts with an empty list and a null selection. deepClone copies
 * both members into a new instance.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AdditionalSessionTabs private constructor(
    private val _tabs: RdList<SessionTabInfo>,
    private val _selectedTab: RdProperty<Int?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<AdditionalSessionTabs> {
        override val _type: KClass<AdditionalSessionTabs> = AdditionalSessionTabs::class
        override val id: RdId get() = RdId(-7614353709916161478)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdditionalSessionTabs  {
            // The id is read first because write emits it first; any change to the order must be
            // made in both methods.
            val _id = RdId.read(buffer)
            val _tabs = RdList.read(ctx, buffer, SessionTabInfo)
            val _selectedTab = RdProperty.read(ctx, buffer, __IntNullableSerializer)
            // withId gives the new object the id it had on the writing side, so both ends refer to
            // the same node.
            return AdditionalSessionTabs(_tabs, _selectedTab).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdditionalSessionTabs)  {
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._tabs)
            RdProperty.write(ctx, buffer, value._selectedTab)
        }
        
        /**
         * The nullable wrapper lets the selected tab property hold null as well as an Int.
         */
        private val __IntNullableSerializer = FrameworkMarshallers.Int.nullable()
    }
    //fields
    val tabs: IMutableViewableList<SessionTabInfo>
        get() = _tabs
    /**
     * Exposed as IProperty, so callers can both read and set the selection, and changes reach the
     * bound property.
     */
    val selectedTab: IProperty<Int?>
        get() = _selectedTab
    //initializer
    init {
        _selectedTab.optimizeNested = true
    }
    
    init {
        // Without these entries the list and property would not be bound when this object is
        // bound, so their changes would not be sent.
        bindableChildren.add("tabs" to _tabs)
        bindableChildren.add("selectedTab" to _selectedTab)
    }
    //secondary constructor
    constructor(): this(
        RdList(SessionTabInfo),
        RdProperty<Int?>(null, __IntNullableSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AdditionalSessionTabs (")
        printer.indent {
            print("tabs = "); _tabs.print(printer); println()
            print("selectedTab = "); _selectedTab.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): AdditionalSessionTabs  {
        // The clone is built through the private constructor without withId, so it does not take
        // over this object's rdid.
        return AdditionalSessionTabs(
            _tabs.deepClonePolymorphic(),
            _selectedTab.deepClonePolymorphic()
        )
    }
}
