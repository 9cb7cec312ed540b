/*
 * Assembles a host-side editor for synchronizer tests: a document, its patch-engine document
 * synchronizer, a text control model and an EditorImpl. All of these go to
 * PatchEngineEditorSynchronizer.create, so editor changes leave through the engine. Kotlin
 * initializes the properties in declaration order, so everything create uses must be declared
 * above synchronizer.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.document.DocumentVersionHolderImpl
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.EditorSettingsModel
import com.jetbrains.rd.ide.model.RdDocumentId_Unknown
import com.jetbrains.rd.ide.model.RdDocumentModel_Unknown
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.TextControlModel_Unknown
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.util.lifetime.Lifetime

/** A host editor of "hello\nworld\n", the first editor tab of [session]'s document, whose synchronizer sends through [engine] while [lifetime] lasts. */
internal class PatchEngineEditor(session: ClientAppSession, lifetime: Lifetime, engine: RdPatchEngine) {
  private val document = DocumentImpl("hello\nworld\n")
  /**
   * One document id is shared by the document synchronizer, its version holder and the text
   * control id, so all three refer to the same document. RdIds 1, 2 and 3 keep it, the document
   * model and the text control model apart.
   */
  val documentId = RdDocumentId_Unknown(RdId(1), ByteArray(0))
  /**
   * The version holder starts the document at version 0.
   */
  private val documentSynchronizer = PatchEngineDocumentSynchronizer(lifetime, document,
    RdDocumentModel_Unknown(RdMap(), emptyList(), CreationSide.Frontend, true, RdId(2), ByteArray(0)), documentId,
    DocumentVersionHolderImpl(RdDocumentVersion(0), documentId), engine, false, false)
  /**
   * Every property and signal of the model starts empty, with fresh editor settings.
   */
  private val model = TextControlModel_Unknown(null, CreationSide.Frontend, RdOptionalProperty(), RdSignal(), RdSignal(), RdSignal(),
    RdSignal(), RdSignal(), RdSignal(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(),
    RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(),
    EditorSettingsModel(), RdMap(), RdMap(), emptyArray(), RdId(3), ByteArray(0))
  val editor = EditorImpl(document, null, null)
  /**
   * "guest" matches the ClientId that the synchronizer test gives its session.
   */
  val id = TextControlId(documentId, 0, TextControlLocation.EditorTab, "guest", null)
  val synchronizer = PatchEngineEditorSynchronizer.create(session, lifetime, id, model, editor, documentSynchronizer, engine)
}
