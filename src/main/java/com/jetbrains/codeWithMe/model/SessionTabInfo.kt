/*
 * Pairs an Int tab identifier with a BeTab and makes the pair a bindable protocol node. The
 * marshaller writes the RdId, then tabId as a plain int, then passes the tab to BeTab's own
 * marshaller; read mirrors that order and restores the id. Only beTab is registered as a bindable
 * child, because tabId is a simple value with no binding of its own.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeTab
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SessionTabInfo (
    val tabId: Int,
    val beTab: BeTab
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SessionTabInfo> {
        override val _type: KClass<SessionTabInfo> = SessionTabInfo::class
        override val id: RdId get() = RdId(-225042819497945760)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionTabInfo  {
            val _id = RdId.read(buffer)
            // tabId is read between the id and the tab, matching the order write uses; reading it
            // later would shift the buffer position.
            val tabId = buffer.readInt()
            val beTab = BeTab.read(ctx, buffer)
            return SessionTabInfo(tabId, beTab).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionTabInfo)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.tabId)
            BeTab.write(ctx, buffer, value.beTab)
        }
        
        
    }
    //initializer
    init {
        // Registering beTab means binding this node also binds the nested tab model.
        bindableChildren.add("beTab" to beTab)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SessionTabInfo (")
        printer.indent {
            print("tabId = "); tabId.print(printer); println()
            print("beTab = "); beTab.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SessionTabInfo   {
        // tabId is copied as is, since an Int is immutable, while the tab is deep-cloned so the
        // copy shares no bindable state.
        return SessionTabInfo(
            tabId,
            beTab.deepClonePolymorphic()
        )
    }
}
