/*
 * Lists where a text control lives, such as editor tabs, consoles, previews and diffs. The
 * companion marshaller hands every read and write to the framework's generic enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class TextControlLocation {
  /**
   * The peer must declare the same entries, so that locations written here read back as the same
   * values there.
   */
  Unknown,
  EditorTab,
  ToolWindow,
  StandaloneWindow,
  Console,
  Preview,
  Diff,
  Custom
  ;
  
  companion object : IMarshaller<TextControlLocation>{
    val marshaller: UniversalMarshaller<TextControlLocation> = FrameworkMarshallers.enum<TextControlLocation>()
    
    override val _type: KClass<TextControlLocation> = TextControlLocation::class
    override val id: RdId get() = RdId(-2837468787290324942L)
    
    /**
     * Both directions go through the one marshaller built when the companion initializes.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlLocation = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlLocation) {marshaller.write(ctx, buffer, value)}
  }
}
