/*
 * Mirrors a Swing text field into a client text box in both directions. The field's text and
 * editable state go into the model through document and property listeners that exist only while
 * the lifetime lasts. When the field gets a new document, the listener moves to it and the text is
 * sent again. The client's edits come back through a closure on the model's text changes, and only
 * when modelChangeTrack is on. That closure shares the textChange flag with the listeners so that
 * a write from one side is not echoed back.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import com.jetbrains.rd.util.lifetime.Lifetime
import java.beans.PropertyChangeListener
import javax.swing.JTextField
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.Document

/** A text field becomes a text box whose text follows the field; the client's typing goes back into the field. */
class JTextFieldConverter : RdConverter<JTextField> {
  override fun convert(component: JTextField, trackOptions: TrackOptions, lifetime: Lifetime): BeTextBox =
    getBeTextBox(component, trackOptions, lifetime)

  companion object {
    fun getBeTextBox(component: JTextField, trackOptions: TrackOptions, lifetime: Lifetime): BeTextBox {
      val beTextBox = BeTextBox(BeTextBoxSettings())
      val textChange = UpdateFlag()
      // Initial values are copied before any listener exists, and a null text is sent as an empty
      // string.
      beTextBox.text.set(component.text.orEmpty())
      beTextBox.settings.readonly.set(!component.isEditable)

      // field -> model; the flag keeps the model's echo from being written back into the field
      val documentListener = object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = changed()
        override fun removeUpdate(e: DocumentEvent) = changed()
        override fun changedUpdate(e: DocumentEvent) = changed()
        private fun changed() = textChange.ignoreOnReentrancy { beTextBox.text.set(component.text.orEmpty()) }
      }
      // Holds the document the listener is attached to, so it can later be detached from that same
      // document even after the field has switched to another one.
      var document: Document? = null
      // A document swap moves the listener and resends the text, because the new document's
      // content can differ from what the client shows.
      val documentSwap = PropertyChangeListener {
        document?.removeDocumentListener(documentListener)
        document = component.document?.also { it.addDocumentListener(documentListener) }
        textChange.ignoreOnReentrancy { beTextBox.text.set(component.text.orEmpty()) }
      }
      val editable = PropertyChangeListener { beTextBox.settings.readonly.set(!component.isEditable) }
      // The listeners are added only if the lifetime is still alive, and they are all removed when
      // it terminates.
      lifetime.bracketIfAlive({
        document = component.document?.also { it.addDocumentListener(documentListener) }
        component.addPropertyChangeListener("document", documentSwap)
        component.addPropertyChangeListener("editable", editable)
      }, {
        document?.removeDocumentListener(documentListener)
        component.removePropertyChangeListener("document", documentSwap)
        component.removePropertyChangeListener("editable", editable)
      })

      // model -> field, when the client's edits are tracked
      if (trackOptions.modelChangeTrack) {
        // The closure gets the same textChange flag as the document listener.
        beTextBox.text.change.advise(lifetime, JTextFieldConverterCompanionGetBeTextBoxClosure(textChange, trackOptions, component, beTextBox))
      }
      return beTextBox
    }
  }
}
