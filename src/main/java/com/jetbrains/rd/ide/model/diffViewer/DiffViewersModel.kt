/*
 * Defines a protocol extension with no members of its own. Its purpose is to register marshallers
 * for the diffViewer types. Each registration pairs a fixed id with a class name, and the name is
 * resolved through this class's class loader. The ids match the ones the classes report
 * themselves; DiffIgnorePolicy, for example, reports the same value. After its own types, it also
 * registers IdeRoot's serializers.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The extension that carries the diff viewer models: it registers their marshallers (after the
 * shared ones of IdeRoot) so diff editors and their viewers can be sent.
 */
class DiffViewersModel : RdExtBase() {
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers) {
            val classLoader = javaClass.classLoader
            // Each id is paired with the full class name, and the classes are reached through a
            // lazy marshaller rather than being referenced directly.
            serializers.register(LazyCompanionMarshaller(RdId(-6434892847755233275L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.DiffBeFileEditorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1983123832389203384L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.DiffHighlightPolicy"))
            serializers.register(LazyCompanionMarshaller(RdId(3349612659999527350L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.DiffIgnorePolicy"))
            serializers.register(LazyCompanionMarshaller(RdId(7926939609992218386L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.DiffRequestChainEditorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-407257912595877318L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.DiffViewerContentModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2766359216658186287L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.DiffViewerModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1098732772932955320L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.TextDiffSettings"))
            serializers.register(LazyCompanionMarshaller(RdId(-7835584295829060958L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.TwoSideDiffViewerModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1246294787715844031L), classLoader, "com.jetbrains.rd.ide.model.diffViewer.TwoSideState"))
            // IdeRoot's serializers are registered last, after the nine diffViewer types above.
            IdeRoot.register(serializers)
        }

        /**
         * This is a fixed schema hash, and it is also what the serializationHash property below
         * returns.
         */
        const val serializationHash = 4310927551328862431L
    }
    /**
     * The extension points back to its own companion as the owner of its serializers.
     */
    override val serializersOwner: ISerializersOwner get() = DiffViewersModel
    override val serializationHash: Long get() = DiffViewersModel.serializationHash

    override fun print(printer: PrettyPrinter) {
        printer.println("DiffViewersModel (")
        printer.print(")")
    }

    /**
     * The model holds no state, so a clone is just a new instance.
     */
    override fun deepClone(): DiffViewersModel = DiffViewersModel()
}
