/*
 * Carries an editor color scheme as a value object that can cross an rd protocol connection. The
 * companion marshaller writes a scheme into a buffer and reads it back, field by field in a fixed
 * order. Nested attribute pairs, color entries and font options are handed to their own types'
 * read and write. The explicit equals, hashCode and print give value comparison and a readable
 * dump.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.highlighterRegistration.ColorsSchemeColorEntry
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RemoteControlEditorColorScheme (
  val baseName: String,
  val isDark: Boolean,
  val textAttributesPairs: List<TextAttributesPair>,
  val colors: List<ColorsSchemeColorEntry>,
  val fontsRelatedOptions: FontsRelatedOptionsModel
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RemoteControlEditorColorScheme> {
    /**
     * Reports the class that this marshaller builds in read and accepts in write.
     */
    override val _type: KClass<RemoteControlEditorColorScheme> = RemoteControlEditorColorScheme::class
    
    /**
     * Declared as a getter, so each access builds a new RdId around the same constant.
     */
    override val id: RdId get() = RdId(-1894157312090472777L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteControlEditorColorScheme  {
      // Fields are read in exactly the order write emits them: string, bool, two lists, then font
      // options. Reordering either side shifts every later read onto the wrong bytes.
      val baseName = buffer.readString()
      val isDark = buffer.readBool()
      // Each list element is decoded by the element type's own companion read, with the same
      // context passed through.
      val textAttributesPairs = buffer.readList { TextAttributesPair.read(ctx, buffer) }
      val colors = buffer.readList { ColorsSchemeColorEntry.read(ctx, buffer) }
      val fontsRelatedOptions = FontsRelatedOptionsModel.read(ctx, buffer)
      return RemoteControlEditorColorScheme(baseName, isDark, textAttributesPairs, colors, fontsRelatedOptions)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteControlEditorColorScheme)  {
      // Mirror of read. Any field added here needs a matching read at the same position.
      buffer.writeString(value.baseName)
      buffer.writeBool(value.isDark)
      buffer.writeList(value.textAttributesPairs) { v -> TextAttributesPair.write(ctx, buffer, v) }
      buffer.writeList(value.colors) { v -> ColorsSchemeColorEntry.write(ctx, buffer, v) }
      FontsRelatedOptionsModel.write(ctx, buffer, value.fontsRelatedOptions)
    }
    
    
  }
  //equals
  override fun equals(other: Any?) : Boolean  {
    if (this === other) return true
    // A null, or an object whose runtime class differs (a subclass included), is never equal.
    if (other == null || other::class != this::class) return false
    
    other as RemoteControlEditorColorScheme
    
    if (baseName != other.baseName) return false
    if (isDark != other.isDark) return false
    // List equality compares elements pairwise in order, so the same pairs in another order make
    // two schemes unequal.
    if (textAttributesPairs != other.textAttributesPairs) return false
    if (colors != other.colors) return false
    if (fontsRelatedOptions != other.fontsRelatedOptions) return false
    
    return true
  }
  //hash code trait
  override fun hashCode() : Int  {
    var __r = 0
    // Each field's hash is folded in as running value times 31 plus field hash, in declaration
    // order. Int overflow simply wraps.
    __r = __r*31 + baseName.hashCode()
    __r = __r*31 + isDark.hashCode()
    __r = __r*31 + textAttributesPairs.hashCode()
    __r = __r*31 + colors.hashCode()
    __r = __r*31 + fontsRelatedOptions.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RemoteControlEditorColorScheme (")
    // Inside the indented block, each field prints as a labelled line, and nested values print
    // through their own print extension.
    printer.indent {
      print("baseName = "); baseName.print(printer); println()
      print("isDark = "); isDark.print(printer); println()
      print("textAttributesPairs = "); textAttributesPairs.print(printer); println()
      print("colors = "); colors.print(printer); println()
      print("fontsRelatedOptions = "); fontsRelatedOptions.print(printer); println()
    }
    // The closing parenthesis is printed without a newline, so the caller decides what follows it.
    printer.print(")")
  }
}
