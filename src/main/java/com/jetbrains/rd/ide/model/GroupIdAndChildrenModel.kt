/*
 * Carries a string id, a list of action registrations and a list of optional constraints, and
 * moves that record across an rd buffer. The companion's read and write must mirror each other
 * exactly: first the id string, then a count with the children, then a count with the constraints.
 * Each child goes through the context's polymorphic serializer registry. Each constraint is
 * written with ActionConstraintModel's own marshaller behind a presence flag, so nulls survive the
 * round trip. print renders the three fields in an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GroupIdAndChildrenModel (
    val id: String,
    val children: List<ActionRegistrationModel>,
    val constraints: List<ActionConstraintModel?>
) : IPrintable {
    @Suppress("UNCHECKED_CAST")
    companion object : IMarshaller<GroupIdAndChildrenModel> {
        override val _type: KClass<GroupIdAndChildrenModel> = GroupIdAndChildrenModel::class
        
        override val id: RdId get() = RdId(-467709768150802854)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupIdAndChildrenModel {
            val _id = buffer.readString()
            val children = let {
                val _count = buffer.readInt()
                // A negative count from a corrupt or mismatched stream stops reading here, before
                // the ArrayList is sized with it.
                if (_count < 0) throw NullPointerException("Length of array is negative: $_count")
                val _list = ArrayList<ActionRegistrationModel>(_count)
                repeat(_count) {
                    _list += ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel)
                }
                _list 
            }
            val constraints = let {
                val _count = buffer.readInt()
                if (_count < 0) throw NullPointerException("Length of array is negative: $_count")
                val _list = ArrayList<ActionConstraintModel?>(_count)
                repeat(_count) {
                    // each element is preceded by a presence flag
                    val v = if (buffer.readBoolean()) ActionConstraintModel.read(ctx, buffer) else null
                    // A null is still appended, so each constraint keeps its original index.
                    _list += v
                }
                _list 
            }
            return GroupIdAndChildrenModel(_id, children, constraints)
        }
        
        /**
         * A null constraint costs only a false flag, while a present one costs a true flag plus
         * its body.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupIdAndChildrenModel)  {
            buffer.writeString(value.id)
            buffer.writeInt(value.children.size)
            for (_v in value.children) {
                ctx.serializers.writePolymorphic(ctx, buffer, _v)
            }
            buffer.writeInt(value.constraints.size)
            for (_v in value.constraints) {
                // For example, constraints [c, null] are written as int 2, true, then c's bytes,
                // then false, which read turns back into a two-element list.
                if (_v == null) buffer.writeBoolean(false) else {
                    buffer.writeBoolean(true)
                    ActionConstraintModel.write(ctx, buffer, _v)
                }
            }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GroupIdAndChildrenModel (")
        // Inside the indent lambda, print and println act on the same printer, so each field lands
        // on its own indented line.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("children = "); children.print(printer); println()
            print("constraints = "); constraints.print(printer); println()
        }
        printer.print(")")
    }
}
