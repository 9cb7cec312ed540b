/*
 * Looks up a document's typed extensions by filtering its extension list for one type. Each lookup
 * logs an error when more than one extension of that type is present and then uses the first.
 * Required lookups throw IllegalStateException when the extension is absent, and optional ones
 * return null. The remaining helpers build debug strings, log categories and deprecated file-based
 * document ids, and scroll an editor back to its caret.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.vfs.StandardFileSystems
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.PathUtil
import com.jetbrains.rd.ide.model.AbstractSandboxInfo
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.CrumbsDocumentExtension
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.MarkupDocumentExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentIdWithFileId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdFileDocumentId
import com.jetbrains.rd.ide.model.RdFileDocumentIdImpl
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rd.ide.model.RdMarkupKey
import com.jetbrains.rd.ide.model.RdMarkupModelBase
import com.jetbrains.rd.ide.model.SandboxDocumentExtension
import com.jetbrains.rd.ide.model.UndoParametersDocumentExtension
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import org.jetbrains.annotations.ApiStatus
import java.nio.file.Paths

/**
 * Returns the first extension of type T, so duplicates still yield a result once the error is
 * logged. A document without T throws, so callers must be sure the document carries it.
 */
inline fun <reified T : DocumentExtension> RdDocumentModel.getExtension(): T {
    val filterIsInstance: List<T> = this.extensions.filterIsInstance<T>()
    if (filterIsInstance.size > 1) {
        Logger.getInstance("com.jetbrains.rd.ide.document").error(("Document has duplicates of an extension of type " + T::class.java))
    }

    val documentExtension = filterIsInstance.firstOrNull()
    if (documentExtension != null) return documentExtension
    throw IllegalStateException("Document doesn't have an extension of type " + T::class.java)
}

/**
 * Keeps the same duplicate check as getExtension, but a missing extension returns null instead of
 * throwing.
 */
inline fun <reified T : DocumentExtension> RdDocumentModel.getExtensionSafe(): T? {
    val filterIsInstance: List<T> =
        this.extensions.filterIsInstance<T>()
    if (filterIsInstance.size > 1) {
        Logger.getInstance("com.jetbrains.rd.ide.document").error(
            ("Document has duplicates of an extension of type " + T::class.java)
        )
    }

    val documentExtension =
        filterIsInstance.firstOrNull()
    return documentExtension
}

/**
 * Fixed-type form of getExtension for the markup extension, and it throws when the document has
 * none.
 */
val RdDocumentModel.markupExtension: MarkupDocumentExtension
    get() {
        val filterIsInstance: List<MarkupDocumentExtension> = this.extensions.filterIsInstance<MarkupDocumentExtension>()
        if (filterIsInstance.size > 1) {
            Logger.getInstance("com.jetbrains.rd.ide.document").error(
                "Document has duplicates of an extension of type " + MarkupDocumentExtension::class.java,
            )
        }

        return filterIsInstance.firstOrNull() ?: throw IllegalStateException(
            "Document doesn't have an extension of type " + MarkupDocumentExtension::class.java,
        )
    }

/**
 * Throws through markupExtension when the document has no markup extension.
 */
val RdDocumentModel.markups: IMutableViewableMap<RdMarkupKey, RdMarkupModelBase> get() = markupExtension.markups

val RdDocumentModel.crumbsExtension: CrumbsDocumentExtension
    get() {
        val filterIsInstance: List<CrumbsDocumentExtension> = this.extensions.filterIsInstance<CrumbsDocumentExtension>()
        if (filterIsInstance.size > 1) {
            Logger.getInstance("com.jetbrains.rd.ide.document").error(
                "Document has duplicates of an extension of type " + CrumbsDocumentExtension::class.java
            )
        }

        return filterIsInstance.firstOrNull() ?: throw IllegalStateException(
            "Document doesn't have an extension of type " + CrumbsDocumentExtension::class.java,
        )
    }

/**
 * Throws through crumbsExtension when the document has no crumbs extension.
 */
val RdDocumentModel.crumbsSession: IProperty<CrumbSession?> get() = crumbsExtension.crumbsSession

/**
 * Optional lookup that returns null when the document has no undo-parameters extension.
 */
val RdDocumentModel.undoExtension: UndoParametersDocumentExtension?
    get() {
        val filterIsInstance: List<UndoParametersDocumentExtension> = this.extensions.filterIsInstance<UndoParametersDocumentExtension>()
        if (filterIsInstance.size > 1) {
            Logger.getInstance("com.jetbrains.rd.ide.document").error(
                "Document has duplicates of an extension of type " + UndoParametersDocumentExtension::class.java
            )
        }
        return filterIsInstance.firstOrNull()
    }

/**
 * Returns null when no sandbox extension exists; otherwise it reads the first extension's
 * sandboxInfo.
 */
val RdDocumentModel.sandboxInfo: AbstractSandboxInfo?
    get() {
        val filterIsInstance = this.extensions.filterIsInstance<SandboxDocumentExtension>()
        if (filterIsInstance.size > 1) {
            Logger.getInstance("com.jetbrains.rd.ide.document").error(
                "Document has duplicates of an extension of type " + SandboxDocumentExtension::class.java,
            )
        }
        return filterIsInstance.firstOrNull()?.sandboxInfo
    }


/**
 * File ids keep only the last path segment, so protocol "file" with "/a/b/Foo.kt" gives "file,
 * Foo.kt". Abstract ids give their descriptor, and any other id falls back to toString.
 */
fun RdDocumentId.toDebugString(): String = when (this) {
    is RdFileDocumentId -> protocol + ", " + Paths.get(filePath).fileName
    is RdAbstractDocumentId -> this.descriptor
    else -> toString()
}

@Deprecated("Use RdFileId when using identity of files")
@ApiStatus.ScheduledForRemoval
fun RdFileDocumentId.url(): String = VirtualFileManager.constructUrl(protocol, filePath)

/**
 * Because && binds tighter than ||, this is true for file ids with the file protocol and for any
 * id carrying a file id, whatever its protocol.
 */
fun RdDocumentId.isLocalFile() =
    this is RdFileDocumentId && protocol == StandardFileSystems.FILE_PROTOCOL || this is RdDocumentIdWithFileId


@Deprecated("Use RdFileId when using identity of files")
fun VirtualFile.createDocumentId(): RdFileDocumentId {
    // Ordinary files take the protocol from their URL prefix and fall back to their file system's
    // protocol. Protocol files take it from their file id, cast to RdFileIdOld.
    val protocol = if (this !is IProtocolVirtualFile)
        VirtualFileManager.extractProtocol(url) ?: fileSystem.protocol
    else (getFileId() as RdFileIdOld).protocol
    return createDocumentId(VirtualFileManager.extractPath(url), protocol)
}

@Deprecated("Use RdFileId when using identity of files")
@ApiStatus.ScheduledForRemoval
fun createDocumentId(path: String, protocol: String = StandardFileSystems.FILE_PROTOCOL): RdFileDocumentId =
    RdFileDocumentIdImpl(path, protocol)

/**
 * Dots in the file name become middle dots, so "Foo.kt" gives the category "Foo·kt".
 */
fun RdDocumentId.createLogCategory(): String {
    return when (this) {
        is RdFileDocumentId -> PathUtil.getFileName(filePath).replace('.', '·')
        is RdAbstractDocumentId -> descriptor
        else -> this.toString()
    }
}

/**
 * Scrolls only when the caret line lies wholly outside a non-empty visible area. With y=100,
 * height=400 and lineHeight=20, caretY=80 scrolls because 100<=100. caretY=90 does not, and
 * caretY=500 scrolls because 500>=500. A zero-height area never scrolls.
 */
fun adjustScrollPosition(editor: Editor) {
    val visibleArea1 = editor.scrollingModel.visibleArea
    val caretY = editor.visualLineToY(editor.caretModel.visualPosition.line)
    if (visibleArea1.height > 0 &&
        (caretY + editor.lineHeight <= visibleArea1.y ||
                caretY >= visibleArea1.y + visibleArea1.height)
    ) {
        editor.scrollingModel.scrollToCaret(ScrollType.RELATIVE)
    }
}
