/*
 * Models a user-triggered button action whose only state is the click signal inherited from
 * BeButtonAction, and makes it transferable over the rd protocol. The marshaller writes the
 * entity's RdId before the signal, and read restores that id with withId so both ends refer to the
 * same entity. The no-argument constructor builds a fresh signal with the Void marshaller, since
 * clicks carry no payload.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeUserAction private constructor(
    _click: RdSignal<Unit>
) : BeButtonAction(_click) {
    //companion
    
    companion object : IMarshaller<BeUserAction> {
        override val _type: KClass<BeUserAction> = BeUserAction::class
        override val id: RdId get() = RdId(-1719060917321035209)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeUserAction  {
            val _id = RdId.read(buffer)
            val _click = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return BeUserAction(_click).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeUserAction)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._click)
        }
        
        
    }
    //secondary constructor
    constructor(): this(
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeUserAction (")
        printer.indent {
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeUserAction   {
        // Wraps a cloned signal rather than the same one, and, unlike read, attaches no rdid to
        // the new instance.
        return BeUserAction(
            _click.deepClonePolymorphic()
        )
    }
}
