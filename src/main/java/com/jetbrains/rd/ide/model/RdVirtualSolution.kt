/*
 * Describes a solution by its name, its directory and a list of project file paths, as a subtype
 * of RdSolutionDescription. The companion marshaller reads and writes the rd id first, then the
 * two strings, then the list. Both directions use the same order, so a change to one must be made
 * to the other. print and deepClone cover the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdVirtualSolution (
    val solutionName: String,
    val solutionDirectory: String,
    val projectFilePaths: List<String>
) : RdSolutionDescription() {
    companion object : IMarshaller<RdVirtualSolution> {
        override val _type: KClass<RdVirtualSolution> = RdVirtualSolution::class
        
        override val id: RdId get() = RdId(-196377666159583937L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdVirtualSolution  {
            val _id = RdId.read(buffer)
            val solutionName = buffer.readString()
            val solutionDirectory = buffer.readString()
            // readList reads each element with readString. The run block makes the buffer the
            // receiver so that readList and readString resolve on it.
            val projectFilePaths_ = buffer.run{this.readList{ this.readString() }}
            // withId attaches the id read first, so the rebuilt object carries the sender's id.
            return RdVirtualSolution(solutionName, solutionDirectory, projectFilePaths_).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdVirtualSolution)  {
            value.rdid.write(buffer)
            buffer.writeString(value.solutionName)
            buffer.writeString(value.solutionDirectory)
            // Each path is written with writeString, mirroring the readString used for list
            // elements in read.
            buffer.writeList(value.projectFilePaths) { v -> buffer.writeString(v) }
        }
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdVirtualSolution (")
        printer.indent {
            print("solutionName = "); solutionName.print(printer); println()
            print("solutionDirectory = "); solutionDirectory.print(printer); println()
            print("projectFilePaths = "); projectFilePaths.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The strings and the projectFilePaths list are passed as they are, so the clone refers to the
     * same list instance as the original.
     */
    override fun deepClone(): RdVirtualSolution {
        return RdVirtualSolution(
            solutionName,
            solutionDirectory,
            projectFilePaths
        )
    }
    
}
