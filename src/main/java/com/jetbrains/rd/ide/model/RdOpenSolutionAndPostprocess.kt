/*
 * Describes a request to open a solution and then open a list of files and post-process them with
 * the given parameters. The solution description and the restore-packages flag are passed on to
 * the RdSolutionOpenStrategy base class. The companion marshaller writes the id, the description,
 * the flag, the file list and the parameters in that order, and read consumes them in the same
 * order. print renders every field, and deepClone builds a new instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdOpenSolutionAndPostprocess (
    val filesToOpen: List<RdFileToOpen>,
    val parameters: RdPostProcessParameters,
    description: RdSolutionDescription,
    restorePackages: Boolean
) : RdSolutionOpenStrategy(
    description,
    restorePackages
) {
    
    companion object : IMarshaller<RdOpenSolutionAndPostprocess> {
        /**
         * The type id is fixed for this marshaller, and the getter builds a new RdId on each
         * access.
         */
        override val id : RdId get() = RdId(-7228315165187265088)
        
        override val _type: KClass<RdOpenSolutionAndPostprocess> = RdOpenSolutionAndPostprocess::class
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdOpenSolutionAndPostprocess  {
            // The instance id comes first in the stream, so it is read before any field and
            // attached by withId once the object is built.
            val _id = RdId.read(buffer)
            // The description is read through the polymorphic registry because its concrete
            // subtype is chosen by the type information in the stream.
            val description =   ctx.serializers.readPolymorphic(ctx, buffer, RdSolutionDescription)
            val restorePackages = buffer.readBool()
            val filesToOpen = buffer.readList { RdFileToOpen.read(ctx, buffer) }
            val parameters = RdPostProcessParameters.read(ctx, buffer)
            // The constructor takes its arguments in a different order from the stream, so each
            // name must be matched to its parameter.
            return RdOpenSolutionAndPostprocess(filesToOpen, parameters, description, restorePackages).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOpenSolutionAndPostprocess)  {
            // The writes must mirror read exactly; moving a step shifts every later field onto the
            // wrong reader.
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.description)
            buffer.writeBool(value.restorePackages)
            buffer.writeList(value.filesToOpen) { v -> RdFileToOpen.write(ctx, buffer, v) }
            RdPostProcessParameters.write(ctx, buffer, value.parameters)
        }
        
        
    }
    //pretty print

    override fun print(printer: PrettyPrinter)  {
        printer.println("RdOpenSolutionAndPostprocess (")
        printer.indent {
            print("filesToOpen = "); filesToOpen.print(printer); println()
            print("parameters = "); parameters.print(printer); println()
            print("description = "); description.print(printer); println()
            print("restorePackages = "); restorePackages.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdOpenSolutionAndPostprocess   {
        // Only the description is deep-cloned; the file list and parameters objects are passed to
        // the copy as they are.
        return RdOpenSolutionAndPostprocess(filesToOpen, parameters, description.deepClonePolymorphic(), restorePackages)
    }
}
