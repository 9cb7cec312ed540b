/*
 * Holds an ordered list of NamedEditor entries as one kind of SettingsEditorModelBase. The list
 * goes on the wire as an element count followed by each editor in list order. readList reads that
 * count back and calls the lambda once for each element. An empty list is written as a count of 0
 * and nothing else, and it reads back as an empty list.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SettingsEditorGroupModel (
    val editors: List<NamedEditor>
) : SettingsEditorModelBase() {
    //companion
    
    companion object : IMarshaller<SettingsEditorGroupModel> {
        override val _type: KClass<SettingsEditorGroupModel> = SettingsEditorGroupModel::class
        override val id: RdId get() = RdId(-4617759075698582867)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsEditorGroupModel  {
            val _id = RdId.read(buffer)
            // readList takes the leading count from the buffer; for example, a count of 2 means
            // NamedEditor.read runs twice.
            val editors = buffer.readList { NamedEditor.read(ctx, buffer) }
            return SettingsEditorGroupModel(editors).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsEditorGroupModel)  {
            value.rdid.write(buffer)
            // The size prefix must come before the elements, because the reader relies on it to
            // know how many editors follow.
            buffer.writeInt(value.editors.size)
            value.editors.forEach{NamedEditor.write(ctx, buffer, it)}
        }
        
        
    }
    //initializer
    init {
        // The whole list is registered as one child under a single name, not one entry per editor.
        bindableChildren.add("editors" to editors)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SettingsEditorGroupModel (")
        printer.indent {
            print("editors = "); editors.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SettingsEditorGroupModel   {
        // The list is deep-cloned, so each editor in the copy is a separate instance.
        return SettingsEditorGroupModel(
            editors.deepClonePolymorphic()
        )
    }
}
