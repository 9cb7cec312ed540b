/*
 * Lists six text effect styles as an enum whose companion doubles as its marshaller. The companion
 * hands every read and write to the framework's generic enum marshaller. It reports an id equal to
 * the one HighlighterRegistrationHostModel registers for this type, so that lazy registration
 * resolves to this companion.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class IdeaEffectType {
    LINE_UNDERSCORE, 
    WAVE_UNDERSCORE, 
    BOXED, 
    STRIKEOUT, 
    BOLD_LINE_UNDERSCORE, 
    BOLD_DOTTED_LINE;
    
    companion object : IMarshaller<IdeaEffectType> {
        /**
         * A single framework enum marshaller is created once and reused by both `read` and
         * `write`.
         */
        val marshaller = FrameworkMarshallers.enum<IdeaEffectType>()
        
        override val _type: KClass<IdeaEffectType> = IdeaEffectType::class
        /**
         * A getter builds a new RdId on each access. Its value must stay equal to the id
         * registered in HighlighterRegistrationHostModel.
         */
        override val id: RdId get() = RdId(-5751927312584323659)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaEffectType  = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaEffectType)  = marshaller.write(ctx, buffer, value)
    }
}
