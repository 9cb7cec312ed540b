/*
 * A Swing text field kept in step with a BeTextBox model: text, caret, placeholder, enabled state,
 * readonly flag, font and validation flow from the model into the field, and document edits, caret
 * moves and focus loss flow back. The shared localCookie flag is set around each propagated
 * change, so the listener on the other side skips the echo it would cause. Completion items pushed
 * by the model are deep-cloned into mySuggestions and shown in a chooser popup under the field.
 * Key handlers open, navigate and close that popup, and its state is held in myCurrentPopup,
 * myJList and myPopupIsShown. addNotify applies the model's initial selection only if init has
 * already stored the model.
 */
package com.jetbrains.rd.ui.bindable.views.customControls

import com.intellij.ide.ui.laf.darcula.DarculaUIUtil
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.ui.DialogWrapperPeer
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBTextField
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.ui.speedSearch.NameFilteringListModel
import com.intellij.util.DocumentUtil
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeCompletionElement
import com.jetbrains.ide.model.uiautomation.BeCompletionItem
import com.jetbrains.ide.model.uiautomation.BeCompletionNoActionItem
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEventType
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeStringData
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.ide.model.uiautomation.UpdateSourceTrigger
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.extensions.addElement
import com.jetbrains.rd.ui.bedsl.extensions.bindFocus
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellRenderer
import com.jetbrains.rd.ui.bindable.views.utils.getFont
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.ui.bindableUi.views.utils.addExtensions
import com.jetbrains.rdclient.ui.bindableUi.views.utils.installValidation

import java.awt.Component
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Insets
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.util.HashSet
import java.util.function.Predicate

import javax.swing.DefaultListCellRenderer
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.SwingUtilities
import javax.swing.border.Border
import javax.swing.event.CaretEvent
import javax.swing.event.CaretListener
import javax.swing.event.DocumentListener

/**
 * Can be created empty and bound later through init, or bound at once through the secondary
 * constructor.
 */
open class TextBoxControlJb (): ExtendableTextField() {
  /**
   * Null until init runs; the caret, focus and selection code reaches the model through safe
   * calls, so it does nothing while this is null.
   */
  private var myModel: BeTextBox? = null

  constructor(lifetime: Lifetime, viewModel: BeTextBox) : this() {
    init(viewModel, lifetime)
  }

  fun init(model: BeTextBox, lifetime: Lifetime) {
    myModel = model
    // Registering a data-changed listener also attaches the document listener, so from here on
    // every document edit reaches this listener.
    this.addDataChangedListener(TextBoxControlJbInitClosure(this, model))
    this.text = model.text.value as String?
    this.putClientProperty("StatusVisibleFunction", Predicate<JBTextField> { it.text.length == 0 })
    model.placeholder.advise(lifetime) { it ->
      this.emptyText.text = it
      this.repaint()
    }

    model.completionItems.change.advise(lifetime) { l ->
      if (!this.isDisplayable) return@advise
      // The list keeps its own deep copies, and toBeGrid later changes their font settings.
      val clonedSuggestions = l.map{it.deepClone() as BeCompletionElement}
      mySuggestions = clonedSuggestions
      // Suggestions are always stored, but they are applied only while the popup is open or no
      // text is selected.
      if((myPopupIsShown || this.selectionStart == this.selectionEnd)) {
        processSuggestions(clonedSuggestions)
      }
    }

    model.text.advise(lifetime) { it ->
      if (!localCookie && text != it) {
        localCookie = true
        // The write is done as an undo-transparent write action, and while the cookie is set the
        // caret listener does not push the resulting caret move back to the model.
        DocumentUtil.writeInRunUndoTransparentAction {
          this.text = it
        }
        localCookie = false
      }
    }

    model.enabled.advise(lifetime) {
      this.isEnabled = it
      // Validation runs again after each enabled change, so its result can depend on the enabled
      // state.
      model.revalidate.fire(ValidationTrigger.ValueChanged)
    }
    model.bindFocus(lifetime, this, TextBoxControlJbInitClosure7)

    model.settings.readonly.advise(lifetime) { it ->
      this.isFocusable = !it
    }

    model.settings.caret.advise(lifetime) { it ->
      if (!localCookie) {
        localCookie = true
        // Out-of-range values are ignored; with a 5-character text, 7 and -1 both leave the caret
        // where it is.
        if (it <= text.length && it >= 0) {
          caretPosition = it
        }
        localCookie = false
      }
    }

    model.settings.showCompletion.advise(lifetime) { it ->
      if (!localCookie) {
        localCookie = true
        // The flag is forced on so that showPopup is not blocked by an earlier Enter or item
        // choice.
        showNextResults = true
        // A negative value opens completion at the current caret.
        if (it >= 0) {
          caretPosition = it
        }
        showPopup()
        localCookie = false
      }
    }

    // If no style is set, Border is assumed, so this branch runs only for an explicit InnerBorder.
    if (model.validationStyle.valueOrDefault(ValidationStyle.Border) == ValidationStyle.InnerBorder) {
      val border = JBUI.Borders.customLine(JBUI.CurrentTheme.NewClassDialog.bordersColor(), 1, 1, 1, 1)
      // The previous border is wrapped so that it is drawn only while the field shows a warning or
      // error outline.
      val errorBorder = ErrorBorder(this.border)
      this.border = JBUI.Borders.merge(border, errorBorder, false)
    }
    this.installValidation(lifetime, model)
    // This is set after the text, so the position refers to the model's text.
    caretPosition = model.settings.caret.value
    lifetime.onTermination {
      // The document listener is removed when the lifetime ends, whatever listeners are still
      // registered.
      detachListeners()
    }
    font = model.settings.textSettings.getFont()
    model.addExtensions(this, lifetime)
    minimumSize = Dimension(64, 18)
  }

  /**
   * An empty hook that subclasses can override.
   */
  open fun logEvent(model: BeTextBox,
               typing: BeEventType, beStringData: BeStringData) {

  }

  /**
   * Draws the delegate border and reports its insets only while the component's outline marks a
   * warning or error; otherwise it reports empty insets, so no space is reserved.
   */
  private class ErrorBorder(private val errorDelegateBorder: Border) : Border {
    companion object {
      private fun checkError(c: Component): Boolean {
        // The cast means this border can only be used on a JComponent.
        val outline = DarculaUIUtil.getOutline(c as JComponent)
        return outline != null && DarculaUIUtil.isWarningOrError(outline)
      }
    }

    override fun paintBorder(c: Component, g: Graphics, x: Int, y: Int, width: Int, height: Int) {
      if (checkError(c)) {
        errorDelegateBorder.paintBorder(c, g, x, y, width, height)
      }
    }

    override fun getBorderInsets(c: Component): Insets {
      return if (checkError(c)) errorDelegateBorder.getBorderInsets(c) else JBInsets.emptyInsets()
    }

    /**
     * Reported as not opaque because in the normal state it paints nothing.
     */
    override fun isBorderOpaque(): Boolean {
      return false
    }
  }

  /**
   * Listeners are attached in addNotify; the caret, key and focus listeners are added only once,
   * however often the field joins a hierarchy.
   */
  override fun addNotify() {
    super.addNotify()
    registerEditorListeners()

    val model = myModel
    if(model != null) {
      val startOffset = model.settings.caret.value
      // Despite its name, this is the end offset of the selection: caret plus length.
      val selectionLength = model.settings.caret.value + model.settings.selectionLength.value
      // The selection is applied only when its end fits in the text; caret 2 and length 3 need at
      // least 5 characters.
      if (this.text?.length?:0 >= selectionLength) {
        // The end passed here is that sum; with caret 2 and length 3 the call is
        // select(2, 5).
        select(startOffset, selectionLength)
        // Marks that the field already has an initial selection, for a dialog that hosts it.
        this.putClientProperty(DialogWrapperPeer.HAVE_INITIAL_SELECTION, true)
      }
    }
  }

  private fun registerEditorListeners() {
    // addNotify and setEnabled can both call this, so the flag keeps the caret, key and focus
    // listeners from being added twice.
    if (myEditorListenersRegistered) return
    myEditorListenersRegistered = true
    addCaretListener(object : CaretListener{
      override fun caretUpdate(e: CaretEvent?) {
        if (e == null)
          return
        // Skipped while the model is driving the caret or text, so a model change is not written
        // back to the model.
        if (localCookie) return
        localCookie = true
        myModel?.settings?.caret?.set(e.dot)
        localCookie = false
      }
    })
    this.addKeyListener(object : KeyAdapter() {
      private fun keyIsForList(keyCode: Int): Boolean {
        return (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_PAGE_UP || keyCode == KeyEvent.VK_PAGE_DOWN)
      }
      private fun keyIsForCompletion(keyCode: Int, modifiers: Int): Boolean {
        // Modifiers are compared exactly, so Ctrl+Space matches but Ctrl+Shift+Space does not.
        return (keyCode == KeyEvent.VK_SPACE && modifiers == KeyEvent.CTRL_DOWN_MASK)
      }
      override fun keyPressed(keyEvent: KeyEvent) {
        // With the popup open, Enter is forwarded to the list only if a row is selected, which
        // lets the list choose it; with no selection, Enter is left to the field, and the popup
        // closes in both cases.
        if (keyEvent.keyCode == KeyEvent.VK_ENTER && myPopupIsShown) {
          showNextResults = false
          myJList?.let {
            if (it.selectedIndex >= 0) {
              it.dispatchEvent(keyEvent)
              keyEvent.consume()
            }
          }
          hidePopup()
          myCurrentPopup = null
          return
        } else {
          showNextResults = true
        }
        if (keyEvent.keyCode == KeyEvent.VK_ENTER) {}
        if (keyEvent.keyCode == KeyEvent.VK_ESCAPE) {
          // Escape is consumed only when it closes a popup; otherwise it is left for other
          // handlers.
          if (myPopupIsShown) {
            hidePopup()
            myCurrentPopup = null
            keyEvent.consume()
          }
          return
        }
        if (keyIsForCompletion(keyEvent.keyCode, keyEvent.modifiersEx)) {
          if (myCurrentPopup == null) {
            showPopup()
          }
          // Ctrl+Space is consumed even when a popup is already open, so the field never receives
          // it.
          keyEvent.consume()
        }
        if (keyIsForList(keyEvent.keyCode)) {
          if (myCurrentPopup == null) {
            showPopup()
            keyEvent.consume()
          } else {
            // While the popup is open, arrow and page keys are forwarded to the list, so the
            // selection moves while focus stays in the field.
            myJList?.dispatchEvent(keyEvent)
          }
        }
        showNextResults = true
      }

      override fun keyReleased(e: KeyEvent) {}
      override fun keyTyped(e: KeyEvent) {}
    })

    this.addFocusListener(object : FocusAdapter() {
      override fun focusGained(e: FocusEvent?) {
        super.focusGained(e)
        // If a popup is still open, the flag is left as it is.
        if (!myPopupIsShown)
          showNextResults = true
      }

      override fun focusLost(e: FocusEvent) {
        // Leaving the field always closes the popup.
        hidePopup()
        val updateSourceTrigger = myModel?.settings?.updateSourceTrigger
        // With the LostFocus trigger, the text is pushed to the model and validated only when
        // focus leaves.
        if (updateSourceTrigger == UpdateSourceTrigger.LostFocus) {
          myModel?.text?.set(text)
          myModel?.revalidate?.fire(ValidationTrigger.FocusLost)
        }
      }
    })
  }

  fun hidePopup() {
    // Cancelling also runs the popup's onClosed listener, which clears myCurrentPopup.
    myCurrentPopup?.cancel()
    myPopupIsShown = false
  }

  fun showPopup() {
    // A popup opens only when a popup is allowed, none is open or pending, and at least one
    // suggestion exists.
    if (showNextResults && !myPopupIsShown ) {
      if (myCurrentPopup == null) {
        val filteredByLengthSuggestions = mySuggestions
        if(filteredByLengthSuggestions.isEmpty()) return
        // The chooser is built over a copy of the current suggestions; later updates replace its
        // list model in processSuggestions.
        myBuilder = JBPopupFactory.getInstance().createPopupChooserBuilder(filteredByLengthSuggestions.toList()) as PopupChooserBuilder<BeCompletionElement>
        val defaultControlRenderer = RdCellRenderer(arrayListOf(BeAlignment.Left))
        myBuilder!!
            .setMovable(false)
            .setRequestFocus(false)
            .setModalContext(false)
            .setRequestFocus(false)
            .setVisibleRowCount(6)
            .setRenderer(object : DefaultListCellRenderer() {
              override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
                // Each row is turned into a BeGrid and drawn by the shared RdCellRenderer; other
                // element types show a fixed label.
                val grid: BeControl = when(value) {
                  is BeCompletionItem -> this@TextBoxControlJb.toBeGrid(value)
                  is BeCompletionNoActionItem -> this@TextBoxControlJb.toBeGrid(value)
                  else -> label("not supported")
                }
                return defaultControlRenderer.getListCellRendererComponent(null, grid, index, isSelected, cellHasFocus)
              }
            })
            .setAutoselectOnMouseMove(false)
            .setAutoSelectIfEmpty(false)
            .setResizable(true)
            .setCancelOnClickOutside(true)
            .setMinSize(Dimension(size.width - 2, 0))
        myBuilder!!.setItemChosenCallback {
          // Only BeCompletionItem replaces the text; choosing a BeCompletionNoActionItem changes
          // nothing.
          if(it is BeCompletionItem) {
            this.text = it.translatedText
            caretPosition = text.length
            // Turning the flag off keeps processSuggestions and showPopup from opening a new popup
            // until a later key press or focus gain turns it on again.
            showNextResults = false
          }
        }
        val popup = myBuilder!!.createPopup()
        popup.addListener(object : JBPopupListener {
          override fun onClosed(event: LightweightWindowEvent) {
            // This runs however the popup closes (choice, cancel or click outside), so the field's
            // popup state is always reset.
            myCurrentPopup = null
            myPopupIsShown = false
          }
        })
        // The list is kept so that keys can be forwarded to it and its model can be replaced when
        // suggestions change.
        myJList = myBuilder!!.chooserComponent as JBList<BeCompletionElement>
        myBuilder!!.scrollPane?.let {
          it.border = null
          it.viewportBorder = null
        }
        SwingUtilities.invokeLater{
          // By the time this deferred pack runs, myCurrentPopup has already been assigned below.
          myCurrentPopup?.pack(true, true)
        }
        popup.showUnderneathOf(this)
        myCurrentPopup = popup
        myPopupIsShown = true
      }
    }
  }

  /**
   * Builds a horizontal grid with an optional icon followed by the left text, wrapped in an outer
   * grid, and applies the text box's font style and size to the element's text settings.
   */
  private fun toBeGrid(element: BeCompletionElement): BeGrid {
    val localGrid = BeGrid(GridOrientation.Horizontal, BeMarginType.DefaultIntercellSpacing)
    val result = BeGrid(GridOrientation.Horizontal, BeMarginType.DefaultIntercellSpacing)
    val control = element.leftIcon
    var content: BeControl = element.leftText
    if (control != null) {
      val beIcon = BeIcon()
      beIcon.icon.set(control)
      localGrid.addElement(beIcon)
    } else {
      // Without an icon, the text gets a margin of 3 instead.
      content = content.withMargin(3)
    }
    val settings = element.leftText.tryGetSettings()
    val style = settings?.fontStyle
    if (style != null) style.set(myModel!!.settings.textSettings.fontStyle.valueOrDefault(BeFontStyle.DEFAULT))
    val size = settings?.fontSize
    if (size != null) size.set(myModel!!.settings.textSettings.fontSize.valueOrDefault(BeFontSize.DEFAULT))
    localGrid.addElement(content, BeSizingType.Fill)
    result.addElement(localGrid)
    return result
  }

  private fun processSuggestions(suggestions: List<BeCompletionElement>) {
    // The stored list is checked rather than the argument; the only caller passes the same list.
    if (mySuggestions.isEmpty()) {
      hidePopup()
      return
    }
    if (myCurrentPopup != null) {
      (myJList?.model as? NameFilteringListModel<BeCompletionElement>)?.let {
        it.replaceAll(suggestions)
        SwingUtilities.invokeLater{
          myCurrentPopup?.pack(true, true)
        }
      }
    } else if (showNextResults) {
      showPopup()
    }
  }

  private var myDocumentListener: MyDocumentListener? = null
  /**
   * A set, so adding the same listener instance twice keeps only one entry.
   */
  private val myListenerList = HashSet<(Boolean) -> Unit>()
  // Set while a change is being propagated, so that the resulting echo between model and view is ignored
  internal var localCookie: Boolean = false
  private var mySuggestions: List<BeCompletionElement> = listOf()
  private var myCurrentPopup: JBPopup? = null
  private var myJList: JBList<BeCompletionElement>? = null
  /**
   * Whether a new popup may be opened; key presses, focus gain and showCompletion turn it on,
   * while Enter with an open popup and choosing an item turn it off.
   */
  private var showNextResults: Boolean = false
  private var myPopupIsShown: Boolean = false
  private var myBuilder: PopupChooserBuilder<BeCompletionElement>? = null
  private var myEditorListenersRegistered: Boolean = false

  private fun addDataChangedListener(listener: (Boolean) -> Unit) {
    myListenerList.add(listener)
    attachListeners()
  }

  fun removeDataChangedListener(listener: (Boolean) -> Unit) {
    myListenerList.remove(listener)
    // The document listener is detached only when the last data-changed listener is removed.
    if (myListenerList.size == 0) {
      detachListeners()
    }
  }

  private fun attachListeners() {
    // Only one document listener is attached, however many data-changed listeners exist.
    if (myDocumentListener == null) {
      val listener = MyDocumentListener()
      myDocumentListener = listener
      this.document.addDocumentListener(listener)
    }
  }

  private fun detachListeners() {
    this.document.removeDocumentListener(myDocumentListener!!)
    myDocumentListener = null
  }

  private fun fireDataChanged(isFromCombo: Boolean) {
    // Every registered listener is called, in the set's iteration order.
    for (aList in myListenerList) {
      aList(isFromCombo)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    // The old state is read before super changes it, so only a change from disabled to enabled
    // registers the listeners.
    val wasEnabled = isEnabled
    super.setEnabled(enabled)
    // Re-enabling the field registers the editor listeners if they are not registered yet.
    if (enabled && enabled != wasEnabled) {
      registerEditorListeners()
    }
  }

  /**
   * Implements both the IntelliJ and the Swing document listener interfaces; every callback
   * reports a change with false.
   */
  private inner class MyDocumentListener : com.intellij.openapi.editor.event.DocumentListener, DocumentListener {
    override fun beforeDocumentChange(event: DocumentEvent) {}
    override fun documentChanged(event: DocumentEvent) {
      fireDataChanged(false)
    }

    override fun changedUpdate(e: javax.swing.event.DocumentEvent?) {
      fireDataChanged(false)
    }

    override fun insertUpdate(e: javax.swing.event.DocumentEvent?) {
      fireDataChanged(false)
    }

    override fun removeUpdate(e: javax.swing.event.DocumentEvent?) {
      fireDataChanged(false)
    }

  }
}
