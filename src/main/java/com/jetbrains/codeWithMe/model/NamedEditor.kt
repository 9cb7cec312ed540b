/*
 * Holds a settings editor model under a name as an rd bindable node, and moves it over the wire
 * through the companion marshaller. The init block attaches the editor as a bindable child.
 * deepClone copies the node, and read and write stream the node's id, then the name, then the
 * editor, in that same order.
 */
package com.jetbrains.codeWithMe.model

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

class NamedEditor(
  val name: String,
  val editor: SimpleSettingsEditorModel
) : RdBindableBase() {

  init {
    // Registering the editor under the key "editor" makes it a bindable child, so the framework
    // binds it together with this node.
    bindableChildren.add("editor" to editor)
  }

  /**
   * Only the editor is deep-cloned; the name string is shared, and the copy is built without
   * withId, so it does not take this node's id.
   */
  override fun deepClone(): NamedEditor {
    return NamedEditor(
      name,
      editor.deepClonePolymorphic()
    )
  }

  override fun print(printer: PrettyPrinter) {
    printer.println("NamedEditor (")
    printer.indent {
      print("name = "); name.print(printer); println()
      print("editor = "); editor.print(printer); println()
    }
    printer.print(")")
  }


  //companion

  companion object : IMarshaller<NamedEditor> {
    override val _type: KClass<NamedEditor> = NamedEditor::class

    override val id: RdId get() = RdId(549352545484260339L)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NamedEditor {
      val _id = RdId.read(buffer)
      val name = buffer.readString()
      val editor = SimpleSettingsEditorModel.read(ctx, buffer)
      // withId puts back the id that was read first, so the rebuilt node keeps the sender's
      // identity rather than a default one.
      return NamedEditor(name, editor).withId(_id)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NamedEditor) {
      value.rdid.write(buffer)
      buffer.writeString(value.name)
      SimpleSettingsEditorModel.write(ctx, buffer, value.editor)
    }
  }
}
