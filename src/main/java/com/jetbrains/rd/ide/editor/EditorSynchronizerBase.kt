/*
 * Keeps an IntelliJ editor and a remote text-control model in step in both directions. Focus,
 * document, selection, caret and visible-area listeners turn local editor events into model
 * signals or into a debounced visible-range update. Model properties and signals feed code-style
 * settings, right margin, focus, visibility and scrolling back into the editor. Changes coming
 * from the model run with dontSendChange set, so the editor events they cause are not sent back.
 * Subclasses must call init() before use, and scroll requests that arrive while the viewport is
 * empty are queued and replayed once it has size.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.SelectionEvent
import com.intellij.openapi.editor.event.VisibleAreaEvent
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.psi.codeStyle.CodeStyleSettingsManager
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdOpenFileDescriptor
import com.jetbrains.rd.ide.model.ScrollingInfo
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.adviseUntil
import javax.swing.SwingUtilities
import org.jetbrains.annotations.TestOnly

abstract class EditorSynchronizerBase(val session: ClientAppSession, final override val textControlLifetime: Lifetime, final override val textControlId: TextControlId, override val editorModel: TextControlModel, final override val editor: Editor) : EditorSynchronizer {
  internal val logger: Logger
  /**
   * Nested in textControlLifetime, so every listener and the viewport queue registered against it
   * are removed when the text control's lifetime ends.
   */
  private val disposable: Disposable

  @Suppress("LeakingThis")
  private val visibleAreaChangesQueue: MergingUpdateQueue

  /**
   * Scroll requests held back because the visible area was empty, or because older requests were
   * still waiting; kept in arrival order.
   */
  private val deferredScrollingRequests = mutableListOf<ScrollingInfo>()
  /**
   * Set while a replay task is posted to the EDT, so that at most one such task is pending at a
   * time.
   */
  private var scheduledScrollingRequests = false
  /**
   * True while a backend-originated change is being applied; visibleAreaChanged returns early on
   * it so the change is not echoed to the model.
   */
  internal var dontSendChange = false
  protected val clientId: ClientId = ClientId(textControlId.clientId)
  val scrollingReceived: Signal<ScrollingInfo> = Signal<ScrollingInfo>()

  override val isReceivingChange: Boolean
    get() {
      ThreadingAssertions.assertEventDispatchThread()
      return dontSendChange
    }

  companion object {
    /**
     * Shared by all instances and incremented once per construction, so each synchronizer gets its
     * own logger category.
     */
    private var debugId = 0
  }

  init {
    val canonicalName = this.javaClass.canonicalName
    logger = Logger.getInstance("#${canonicalName}#${debugId++}(${textControlId.createLogCategory()})")
    disposable = textControlLifetime.createNestedDisposable("textControlLifetime")
    // 100 ms merge span, run on the dispatch thread; every viewport update uses the same
    // "SendViewport" identity, so only the last queued one runs.
    visibleAreaChangesQueue = MergingUpdateQueue("updateViewportQueue", 100, true, MergingUpdateQueue.ANY_COMPONENT, disposable, editor.component, true)
  }

  val project: Project?
    get() = editor.project

  /**
   * Must run before setVisible, setFocused or setSelected, because those use the lateinit buckets
   * created here.
   */
  protected open fun init() {
    visibleSignalBucket = EventSignalBucket(textControlLifetime, editorModel.visibleChangedFromFrontend, "visibleChangedFromFrontend")
    focusChangedSignalBucket = EventSignalBucket(textControlLifetime, editorModel.focusChangedFromFrontend, "focusChangedFromFrontend")
    selectedSignalBucket = EventSignalBucket(textControlLifetime, editorModel.selectedEditorChangedFromFrontend, "selectedEditorChangedFromFrontend")
    // Each new visible-area event restarts the 100 ms timer, so during continuous scrolling the
    // range is sent only after 100 ms without movement.
    visibleAreaChangesQueue.setRestartTimerOnAdd(true)
    (editor as EditorImpl).addFocusListener(this, disposable)
    editor.document.addDocumentListener(this, disposable)
    editor.selectionModel.addSelectionListener(this, disposable)
    editor.caretModel.addCaretActionListener(this, disposable)
    editor.caretModel.addCaretListener(this, disposable)
    editor.scrollingModel.addVisibleAreaListener(this, disposable)
    // The three values are not read here; any change to them makes the editor reread its settings.
    editorModel.tabSize.advise(textControlLifetime) { applySettingsFromModel() }
    editorModel.indentSize.advise(textControlLifetime) { applySettingsFromModel() }
    editorModel.useTab.advise(textControlLifetime) { applySettingsFromModel() }
    editorModel.rightMargin.advise(textControlLifetime) { rightMargin: Int ->
      when (rightMargin) {
        0 -> {} //keep default right margin value
        else -> {
          editor.settings.setRightMargin(rightMargin)
        }
      }
    }

    editorModel.requestFocusFromBackend.advise(textControlLifetime, ::receiveFocusRequestFromModel)
    editorModel.requestVisibleFromBackend.advise(textControlLifetime) { receiveVisibleRequestFromModel() }
  }

  private fun applySettingsFromModel() {
    // Code-style listeners are notified first, then the editor reinitialises its settings.
    CodeStyleSettingsManager.getInstance(project).notifyCodeStyleSettingsChanged()
    (editor as EditorEx).reinitSettings()
  }

  protected open fun receiveVisibleRequestFromModel() {
    logger.trace { "Got visible request from model. Marking editor as not focused" }

    UIUtil.markAsFocused(editor.contentComponent, false)
    // A descriptor with a null offset becomes offset -1 in openEditor, so the file is opened
    // without moving to a position.
    openEditorDontSendChange(false, RdOpenFileDescriptor(null))
  }

  override fun receiveFocusRequestFromModel(descriptor: RdOpenFileDescriptor) {
    logger.trace { "Got focus request from model. Marking editor as 'hasFocus'" }

    UIUtil.markAsFocused(editor.contentComponent, true)
    openEditorDontSendChange(true, descriptor)
  }

  private fun openEditorDontSendChange(focus: Boolean, descriptor: RdOpenFileDescriptor) {
    usingTrueFlag(EditorSynchronizerBase::dontSendChange) {
      openEditor(focus, descriptor)
    }
  }

  override fun openEditor(focus: Boolean, descriptor: RdOpenFileDescriptor) {
    val virtualFile = (editor as EditorImpl).virtualFile
    logger.trace { "Opening text editor for file $virtualFile and 'focusEditor=false'" }

    // Without a virtual file or a project, nothing is opened and focus is not requested.
    if (virtualFile == null) return
    val project = project ?: return
    val fileEditorManager = FileEditorManager.getInstance(project)
    fileEditorManager.openTextEditor(
      OpenFileDescriptor(
        project,
        virtualFile,
        descriptor.docOffset ?: -1
      ), focus
    )

    if (focus) {
      IdeFocusManager.getInstance(project).requestFocusInProject(editor.contentComponent, project)
    }
  }

  override fun focusGained(editor: Editor) {
    sendFocusToModel(editor, true)
  }

  override fun focusLost(editor: Editor) {
    sendFocusToModel(editor, false)
  }

  private fun sendFocusToModel(editor: Editor, isFocused: Boolean) {
    // Events for any other editor are ignored.
    if (editor != this.editor) return
    setFocused(isFocused)
  }

  override fun caretAdded(e: CaretEvent) {
    sendCaretStateChange("Caret was added")
  }

  override fun caretRemoved(e: CaretEvent) {
    sendCaretStateChange("Caret was removed")
  }

  override fun caretPositionChanged(e: CaretEvent) {
    sendCaretStateChange("Caret was changed")
  }

  override fun selectionChanged(e: SelectionEvent) {
    sendCaretStateChange("Selection was changed")
  }

  protected abstract fun sendCaretStateChange(reason: String)

  protected open fun createModelCaretState(): RdCaretState {
    return editor.caretModel.createModelCaretState()
  }

  override fun visibleAreaChanged(e: VisibleAreaEvent) {
    if (dontSendChange) return
    // A non-empty rectangle means the editor now has a size, so held-back scroll requests can be
    // replayed.
    if (deferredScrollingRequests.isNotEmpty() && !e.newRectangle.isEmpty) {
      scheduleScrollingRequests()
    }

    visibleAreaChangesQueue.queue(object : Update("SendViewport") {
      override fun run() {
        // Runs under this text control's client id so the model write is attributed to that
        // client.
        ClientId.withClientId(clientId) {
          val range = calculateVisibleRange(editor)
          logger.trace { "Sending viewport (${range.startOffset}, ${range.endOffset})." }
          editorModel.visibleRange.set(range)
        }
      }

      // The queue skips the update once the editor is disposed.
      override fun isDisposed(): Boolean {
        return editor.isDisposed
      }
    })
  }

  private fun scheduleScrollingRequests() {
    if (!scheduledScrollingRequests) {
      scheduledScrollingRequests = true
      SwingUtilities.invokeLater {
        scheduledScrollingRequests = false
        // If the editor is disposed or the area has become empty again, the list is kept and the
        // flag cleared, so the next non-empty visible-area event schedules a new replay.
        if (!editor.isDisposed && !editor.scrollingModel.visibleArea.isEmpty) {
          for (deferredScrollingRequest in deferredScrollingRequests) {
            performScrollingRequest(deferredScrollingRequest)
          }

          deferredScrollingRequests.clear()
        }
      }
    }
  }

  override fun setVisible(value: Boolean) {
    visibleSignalBucket.fire(value)
  }

  override fun setFocused(value: Boolean) {
    focusChangedSignalBucket.fire(value)
  }

  override fun setSelected(value: Boolean) {
    selectedSignalBucket.fire(value)
  }

  override fun receiveScrollingRequest(request: ScrollingInfo) {
    // Fired for every request, including ones that are deferred, before any scrolling happens.
    scrollingReceived.fire(request)
    // Applied at once only if nothing older is waiting; for example, if request A was deferred and
    // request B arrives after the viewport gains size but before the replay runs, B is appended
    // after A instead of overtaking it.
    if (!editor.scrollingModel.visibleArea.isEmpty && deferredScrollingRequests.isEmpty()) {
      performScrollingRequest(request)
    } else {
      deferredScrollingRequests.add(request)
    }
  }

  protected fun performScrollingRequest(request: ScrollingInfo) {
    // Visible-area events raised during this scroll return early, so a backend scroll is not
    // reported back as a viewport change.
    usingTrueFlag(EditorSynchronizerBase::dontSendChange) {
      logger.trace { "Applying backend scrolling to ($request)" }

      val offset = request.docOffset
      val scrollType = request.kind.toScrollType()
      // A null offset means the backend asks to scroll to the caret.
      if (offset != null) {
        val position = editor.offsetToLogicalPosition(offset)
        editor.scrollingModel.scrollTo(position, scrollType)
      } else {
        editor.scrollingModel.scrollToCaret(scrollType)
      }
    }
  }

  /**
   * Sends a boolean state signal to the model once the backend reports it is ready for events, and
   * stores the value until then.
   */
  internal inner class EventSignalBucket<T>(lifetime: Lifetime, private val signal: ISignal<T>, val name: String = "EventSignalBucket") {
    // Last value fired while the backend was not yet ready for events
    var beforeReadyState: T? = null

    init {
      // Registered with adviseUntil, which drops the handler once it returns true; nothing is
      // registered when the backend is already ready.
      if (editorModel.backendReadyForEvents.valueOrNull != true) {
        editorModel.backendReadyForEvents.adviseUntil(lifetime, EditorSynchronizerBaseEventSignalBucketClosure(this, this@EditorSynchronizerBase))
      }
    }

    @RequiresEdt
    fun fire(state: T) {
      // Before readiness only the latest value is kept: fire(true) then fire(false) leaves
      // beforeReadyState = false.
      if (editorModel.backendReadyForEvents.valueOrNull == true) {
        ClientId.withClientId(clientId) {
          logger.trace { "Sending $name=$state" }
          signal.fire(state)
        }
      } else {
        logger.trace { "Backend is not ready to events, saving value for $name = $state" }
        beforeReadyState = state
      }
    }
  }

  @TestOnly
  fun flushVisibleAreaChangesQueue() {
    visibleAreaChangesQueue.flush()
  }

  /**
   * Assigned in init(); reading them earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var visibleSignalBucket: EventSignalBucket<Boolean>
  private lateinit var focusChangedSignalBucket: EventSignalBucket<Boolean>
  private lateinit var selectedSignalBucket: EventSignalBucket<Boolean>
}
