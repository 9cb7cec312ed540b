/*
 * Pairs a build configuration name with a platform name as an immutable, printable value. The
 * companion marshaller writes the two strings in field order, configuration first, and reads them
 * back in that same order. Swapping the order on only one side would exchange the two values
 * without any error.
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

data class RdConfigurationAndPlatform (
    val configuration: String,
    val platform: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdConfigurationAndPlatform> {
        override val _type: KClass<RdConfigurationAndPlatform> = RdConfigurationAndPlatform::class
        override val id: RdId get() = RdId(-8464261359418133671L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdConfigurationAndPlatform  {
            val configuration = buffer.readString()
            val platform = buffer.readString()
            return RdConfigurationAndPlatform(configuration, platform)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdConfigurationAndPlatform)  {
            buffer.writeString(value.configuration)
            buffer.writeString(value.platform)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requiring the exact same class keeps this explicit equals in line with data-class
        // behaviour, which compares both strings.
        if (other == null || other::class != this::class) return false
        
        other as RdConfigurationAndPlatform
        
        if (configuration != other.configuration) return false
        if (platform != other.platform) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Combines the two string hashes with multiplier 31; for configuration "a" and platform
        // "b" it gives (0*31+97)*31+98 = 3105.
        __r = __r*31 + configuration.hashCode()
        __r = __r*31 + platform.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdConfigurationAndPlatform (")
        printer.indent {
            // Each field is printed on its own indented line between the opening and closing
            // parentheses.
            print("configuration = "); configuration.print(printer); println()
            print("platform = "); platform.print(printer); println()
        }
        printer.print(")")
    }
}
