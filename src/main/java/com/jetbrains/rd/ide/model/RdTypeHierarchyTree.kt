/*
 * Sends a titled type hierarchy tree view between the two sides. The companion's read and write
 * walk the same order: the object's id, then the title, then the view. Read puts the id back with
 * withId. The view is registered as a bindable child in init, so it is bound along with this
 * object. deepClone copies the title and deep-clones the view.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A type hierarchy session: its title and tree view.
 */
class RdTypeHierarchyTree(
    val title: String,
    val view: RdTypeHierarchyTreeView
) : RdBindableBase() {
    companion object : IMarshaller<RdTypeHierarchyTree> {
        override val _type: KClass<RdTypeHierarchyTree> = RdTypeHierarchyTree::class
        override val id: RdId get() = RdId(7990183562381611828L)

        /**
         * Must read in exactly the order write uses, since a mismatch shifts every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTree {
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            val view = RdTypeHierarchyTreeView.read(ctx, buffer)
            return RdTypeHierarchyTree(title, view).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTree) {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdTypeHierarchyTreeView.write(ctx, buffer, value.view)
        }
    }


    init {
        bindableChildren.add("view" to view)
    }

    /**
     * The clone is built without withId, so it does not carry this object's rdid.
     */
    override fun deepClone(): RdTypeHierarchyTree {
        return RdTypeHierarchyTree(
            title,
            view.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeHierarchyTree (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("view = "); view.print(printer); println()
        }
        printer.print(")")
    }
}
