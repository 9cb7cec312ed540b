/*
 * Describes a placement rule as three strings, the last optional, and moves it across the protocol
 * with a companion marshaller that writes the fields in declaration order and reads them back in
 * the same order. Equality, hashing and toString come from the data class, and print gives the
 * indented field-by-field form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Where the client adds a backend action in its own action groups: the group, and optionally the action it goes
 * before or after (anchor "first", "last", "before" or "after").
 */
data class AddToGroupRuleModel (
    val groupId: String,
    val anchor: String,
    val relativeToActionId: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AddToGroupRuleModel> {
        override val _type: KClass<AddToGroupRuleModel> = AddToGroupRuleModel::class
        override val id: RdId get() = RdId(-43873499925254953)
        
        /**
         * Reads groupId, then anchor, then relativeToActionId; the order must match write, since
         * the buffer holds no field names.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddToGroupRuleModel {
            val groupId = buffer.readString()
            val anchor = buffer.readString()
            // readNullable pairs with writeNullable in write, so a rule with no reference action
            // comes back with null rather than a string.
            val relativeToActionId = buffer.readNullable { buffer.readString() }
            return AddToGroupRuleModel(groupId, anchor, relativeToActionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddToGroupRuleModel)  {
            buffer.writeString(value.groupId)
            buffer.writeString(value.anchor)
            buffer.writeNullable(value.relativeToActionId) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AddToGroupRuleModel (")
        printer.indent {
            print("groupId = "); groupId.print(printer); println()
            print("anchor = "); anchor.print(printer); println()
            print("relativeToActionId = "); relativeToActionId.print(printer); println()
        }
        printer.print(")")
    }
}
