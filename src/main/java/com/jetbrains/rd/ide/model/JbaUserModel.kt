/*
 * Holds one user record, made of a required id and three optional text fields, and turns it into
 * bytes and back through its companion marshaller. The companion's read must take fields in
 * exactly the order write puts them out: id first, then loginName, email and presentableName. Each
 * optional field goes through writeNullable and readNullable in matching pairs. equals and
 * hashCode both cover all four fields, so two records match only when every field matches. print
 * shows the fields as an indented block.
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

data class JbaUserModel (
    val id: String,
    val loginName: String?,
    val email: String?,
    val presentableName: String?
) : IPrintable {
    /**
     * The companion object is this type's marshaller, and id returns a fixed RdId for this type.
     */
    companion object : IMarshaller<JbaUserModel> {
        override val _type: KClass<JbaUserModel> = JbaUserModel::class
        override val id: RdId get() = RdId(-1517959923254527576)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): JbaUserModel  {
            // id is read with no null wrapper, so write must always supply a string for it; a
            // change to field order here without the same change in write shifts every later
            // field.
            val id = buffer.readString()
            val loginName = buffer.readNullable { buffer.readString() }
            val email = buffer.readNullable { buffer.readString() }
            val presentableName = buffer.readNullable { buffer.readString() }
            return JbaUserModel(id, loginName, email, presentableName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: JbaUserModel)  {
            buffer.writeString(value.id)
            buffer.writeNullable(value.loginName) { buffer.writeString(it) }
            buffer.writeNullable(value.email) { buffer.writeString(it) }
            buffer.writeNullable(value.presentableName) { buffer.writeString(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass and so returns false.
        if (other?.javaClass != javaClass) return false
        
        other as JbaUserModel
        
        if (id != other.id) return false
        if (loginName != other.loginName) return false
        if (email != other.email) return false
        if (presentableName != other.presentableName) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // A null optional field adds 0, so an id of "a" with all else null hashes to 97 * 31 * 31
        // * 31 = 2889727.
        __r = __r * 31 + id.hashCode()
        __r = __r * 31 + if (loginName != null) loginName.hashCode() else 0
        __r = __r * 31 + if (email != null) email.hashCode() else 0
        __r = __r * 31 + if (presentableName != null) presentableName.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("JbaUserModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("loginName = "); loginName.print(printer); println()
            print("email = "); email.print(printer); println()
            print("presentableName = "); presentableName.print(printer); println()
        }
        printer.print(")")
    }
}
