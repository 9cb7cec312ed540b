/*
 * Gathers the document-related reactive entities into one protocol extension. It holds a map of
 * document models keyed by document id, two signals that report released documents and released
 * editors, and three calls that return versioned text, carets and editor state. The create path
 * registers the IdeRoot serializers and then uses the private no-argument constructor, which
 * builds each entity with its key and value serializers. The init block then lists every entity
 * under a name in bindableChildren, so binding the extension binds them as well. deepClone
 * rebuilds the extension from clones of each entity.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

@Suppress("EXPERIMENTAL_API_USAGE", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PrivatePropertyName", "PublicApiImplicitType", "RemoveRedundantBackticks", "UnnecessaryVariable", "SpellCheckingInspection")
class DocumentsOperationModel private constructor(
        private val _documents: RdMap<RdDocumentId, RdDocumentModel>,
        private val _hostReleasedDocument: RdSignal<RdDocumentId>,
        private val _hostReleasedEditor: RdSignal<TextControlId>,
        private val _getDocumentText: RdCall<RdDocumentId, VersionedText>,
        private val _getEditorCaretState: RdCall<TextControlId, VersionedCarets>,
        private val _getEditorState: RdCall<TextControlId, VersionedEditorState>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each marshaller is tied to a fixed id and a class name, and the class is loaded through
         * this companion's class loader only when first needed. The ids must therefore match the
         * other side, and the names must match classes that exist in this package.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            serializers.register(LazyCompanionMarshaller(RdId(7541080149079471747L), javaClass.classLoader, "com.jetbrains.rd.ide.model.NavigationByPath", null))
            serializers.register(LazyCompanionMarshaller(RdId(-2592397702760578411L), javaClass.classLoader, "com.jetbrains.rd.ide.model.NavigationByFileId", null))
            serializers.register(LazyCompanionMarshaller(RdId(-620372024433729551L), javaClass.classLoader, "com.jetbrains.rd.ide.model.VersionedText", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5881705122599025900L), javaClass.classLoader, "com.jetbrains.rd.ide.model.VersionedCarets", null))
            serializers.register(LazyCompanionMarshaller(RdId(1494132426016968672L), javaClass.classLoader, "com.jetbrains.rd.ide.model.VersionedEditorState", null))
            serializers.register(LazyCompanionMarshaller(RdId(-2592396935697817998L), javaClass.classLoader, "com.jetbrains.rd.ide.model.Navigation_Unknown", null))
        }
        
        
        
        
        /**
         * This internal entry point only forwards to create.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): DocumentsOperationModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.documentsOperationModel or revise the extension scope instead", ReplaceWith("protocol.documentsOperationModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): DocumentsOperationModel  {
            // The IdeRoot serializers are registered on the protocol before the model is built, so
            // the polymorphic values it carries can be marshalled.
            IdeRoot.register(protocol.serializers)
            return DocumentsOperationModel()
        }
        
        /**
         * The hash is exposed through the override below, so both sides can check that they use
         * the same model.
         */
        const val serializationHash = 7861066644463883734L
        
    }
    /**
     * Both overrides point back to the companion, which links this instance to its serializer
     * registration and hash.
     */
    override val serializersOwner: ISerializersOwner get() = DocumentsOperationModel
    override val serializationHash: Long get() = DocumentsOperationModel.serializationHash
    
    //fields
    val documents: IMutableViewableMap<RdDocumentId, RdDocumentModel> get() = _documents
    /**
     * Callers see the two signals only as ISignal, while the three calls keep their full RdCall
     * type.
     */
    val hostReleasedDocument: ISignal<RdDocumentId> get() = _hostReleasedDocument
    val hostReleasedEditor: ISignal<TextControlId> get() = _hostReleasedEditor
    val getDocumentText: RdCall<RdDocumentId, VersionedText> get() = _getDocumentText
    val getEditorCaretState: RdCall<TextControlId, VersionedCarets> get() = _getEditorCaretState
    val getEditorState: RdCall<TextControlId, VersionedEditorState> get() = _getEditorState
    //initializer
    init {
        // The names are the keys under which each child is bound, so both sides must use the same
        // names.
        bindableChildren.add("documents" to _documents)
        bindableChildren.add("hostReleasedDocument" to _hostReleasedDocument)
        bindableChildren.add("hostReleasedEditor" to _hostReleasedEditor)
        bindableChildren.add("getDocumentText" to _getDocumentText)
        bindableChildren.add("getEditorCaretState" to _getEditorCaretState)
        bindableChildren.add("getEditorState" to _getEditorState)
    }
    
    //secondary constructor
    private constructor(
    ) : this (
            RdMap(AbstractPolymorphic(RdDocumentId), AbstractPolymorphic(RdDocumentModel)),
            RdSignal(AbstractPolymorphic(RdDocumentId)),
            RdSignal(TextControlId),
            RdCall(AbstractPolymorphic(RdDocumentId), VersionedText),
            RdCall(TextControlId, VersionedCarets),
            RdCall(TextControlId, VersionedEditorState)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each child prints itself inside the indented block, in the same order as the constructor
        // parameters.
        printer.println("DocumentsOperationModel (")
        printer.indent {
            print("documents = "); _documents.print(printer); println()
            print("hostReleasedDocument = "); _hostReleasedDocument.print(printer); println()
            print("hostReleasedEditor = "); _hostReleasedEditor.print(printer); println()
            print("getDocumentText = "); _getDocumentText.print(printer); println()
            print("getEditorCaretState = "); _getEditorCaretState.print(printer); println()
            print("getEditorState = "); _getEditorState.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DocumentsOperationModel   {
        // Each child is cloned on its own and passed in primary-constructor order. The new
        // instance's init block then registers the clones in its own bindableChildren.
        return DocumentsOperationModel(
            _documents.deepClonePolymorphic(),
            _hostReleasedDocument.deepClonePolymorphic(),
            _hostReleasedEditor.deepClonePolymorphic(),
            _getDocumentText.deepClonePolymorphic(),
            _getEditorCaretState.deepClonePolymorphic(),
            _getEditorState.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
