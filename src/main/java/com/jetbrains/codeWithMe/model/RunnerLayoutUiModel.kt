/*
 * Carries a run layout's default tabs, its content entries and a flag for the move-to-grid action
 * as one rd model that can be serialized, bound, printed and cloned. The companion marshaller
 * writes the object's RdId, then both lists, then the flag, and reads them back in that same
 * order, so read and write must always change together. Only contents is registered as a bindable
 * child, so binding the model reaches the content entries but not the default tabs.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RunnerLayoutUiModel (
    val defaultTabs: List<RunnerDefaultTab>,
    val contents: List<RunnerContentModel>,
    val moveToGridActionEnabled: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RunnerLayoutUiModel> {
        override val _type: KClass<RunnerLayoutUiModel> = RunnerLayoutUiModel::class
        override val id: RdId get() = RdId(7997598646969745928)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunnerLayoutUiModel  {
            // The RdId is read first because write puts it first, and withId gives the new
            // instance that id, so the object received keeps the id it was sent with.
            val _id = RdId.read(buffer)
            val defaultTabs = buffer.readList { RunnerDefaultTab.read(ctx, buffer) }
            val contents = buffer.readList { RunnerContentModel.read(ctx, buffer) }
            val moveToGridActionEnabled = buffer.readBool()
            return RunnerLayoutUiModel(defaultTabs, contents, moveToGridActionEnabled).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunnerLayoutUiModel)  {
            value.rdid.write(buffer)
            // Each list element is handed to its type's own marshaller, so list order on the wire
            // follows list order in memory.
            buffer.writeList(value.defaultTabs) { v -> RunnerDefaultTab.write(ctx, buffer, v) }
            buffer.writeList(value.contents) { v -> RunnerContentModel.write(ctx, buffer, v) }
            buffer.writeBool(value.moveToGridActionEnabled)
        }
        
        
    }
    //initializer
    init {
        // Registering contents under the key "contents" makes binding this model carry on to the
        // content list; defaultTabs and the flag are plain values and are not bound.
        bindableChildren.add("contents" to contents)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunnerLayoutUiModel (")
        printer.indent {
            print("defaultTabs = "); defaultTabs.print(printer); println()
            print("contents = "); contents.print(printer); println()
            print("moveToGridActionEnabled = "); moveToGridActionEnabled.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RunnerLayoutUiModel   {
        // Only contents is deep-cloned, while the defaultTabs list is passed on as is, so the
        // clone shares it; withId is not called here, unlike in read.
        return RunnerLayoutUiModel(
            defaultTabs,
            contents.deepClonePolymorphic(),
            moveToGridActionEnabled
        )
    }
}
