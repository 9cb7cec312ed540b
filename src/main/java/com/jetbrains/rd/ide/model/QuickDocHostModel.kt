/*
 * Defines the protocol extension for quick documentation: two async calls that take a
 * SessionRequest. One returns a QuickDocSession or null, the other a HoverTooltip or null. The
 * companion registers lazy marshallers for the four types these calls carry and builds the
 * nullable response serializers once; the public constructor feeds these into fresh calls. init
 * marks both calls async and registers them as bindable children, so binding the extension binds
 * the calls. The instance exposes the companion's serializationHash constant.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Protocol extension for quick documentation: the frontend starts a session for an editor offset,
 * and asks for the hover tooltip at one.
 */
class QuickDocHostModel private constructor(
    private val _startQuickDocSession: RdCall<SessionRequest, QuickDocSession?>,
    private val _calcHoverTooltip: RdCall<SessionRequest, HoverTooltip?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each LazyCompanionMarshaller pairs an id with a class name and this model's class
         * loader, so a companion is looked up by name rather than referenced directly. The ids for
         * QuickDocElementInfo and QuickDocSession match the ones in their own companions, so a
         * change must be made in both places.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-225042821143281140L), classLoader, "com.jetbrains.rd.ide.model.SessionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-4139217446402114937L), classLoader, "com.jetbrains.rd.ide.model.QuickDocElementInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(6913845290761283461L), classLoader, "com.jetbrains.rd.ide.model.QuickDocSession"))
            serializers.register(LazyCompanionMarshaller(RdId(-1557552873649351974L), classLoader, "com.jetbrains.rd.ide.model.HoverTooltip"))
        }
        
        /**
         * Built once and shared by every instance. The secondary constructor uses them so a call
         * can answer with a null session or tooltip.
         */
        private val __QuickDocSessionNullableSerializer = QuickDocSession.nullable()
        private val __HoverTooltipNullableSerializer = HoverTooltip.nullable()
        
        const val serializationHash = 3172580953621497602L
        
    }
    override val serializersOwner: ISerializersOwner get() = QuickDocHostModel
    override val serializationHash: Long get() = QuickDocHostModel.serializationHash
    
    //fields
    val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> get() = _startQuickDocSession
    val calcHoverTooltip: RdCall<SessionRequest, HoverTooltip?> get() = _calcHoverTooltip
    //initializer
    init {
        // Set in init, so instances from the secondary constructor and from deepClone both get the
        // flag before the calls are bound.
        _startQuickDocSession.async = true
        _calcHoverTooltip.async = true
        bindableChildren.add("startQuickDocSession" to _startQuickDocSession)
        bindableChildren.add("calcHoverTooltip" to _calcHoverTooltip)
    }
    
    //secondary constructor
    constructor() : this(
        RdCall<SessionRequest, QuickDocSession?>(SessionRequest, __QuickDocSessionNullableSerializer),
        RdCall<SessionRequest, HoverTooltip?>(SessionRequest, __HoverTooltipNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("QuickDocHostModel (")
        printer.indent {
            print("startQuickDocSession = "); _startQuickDocSession.print(printer); println()
            print("calcHoverTooltip = "); _calcHoverTooltip.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): QuickDocHostModel   {
        // Each call is cloned, and the new instance's init sets async and registers the children
        // again.
        return QuickDocHostModel(
            _startQuickDocSession.deepClonePolymorphic(),
            _calcHoverTooltip.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
