/*
 * Connects an AWT Window on the server to a remote LxPanel model: it pushes the window's position,
 * size, visibility and cursor to the model, and it applies the position, size, visibility,
 * graphics configuration and events that the model reports back. Construction creates a lifetime
 * nested in the outer one, registers the adapter with LuxHostService and subscribes to the model.
 * bindTo then attaches a LuxGraphicsAdapter for a connection, and painting reaches the client only
 * while that adapter exists. Most handlers guard themselves with a boolean property flag, so a
 * change they cause cannot re-enter them.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.lux.util.adviseAndLog
import com.jetbrains.rd.platform.codeWithMe.lux.util.setAndLog
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.util.function.Consumer

import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

import kotlin.reflect.KMutableProperty0

import sun.awt.AWTAccessor

/**
 * Base for adapters. Subclasses may override runWithKeyEventCatching, receiveSize,
 * sendSizeToClientIfNeeded and adjustWindowSizeIfNeeded; the constructor is protected.
 */
abstract class LuxComponentAdapter protected constructor(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window
) {
  /**
   * Callbacks deferred by runOrQueueAfterLayout while a layout pass runs; notifyLayoutFinish runs
   * them in insertion order and then empties the list.
   */
  private val afterLayoutActions = ArrayList<() -> Unit>()

  /**
   * True between notifyLayoutStarts and notifyLayoutFinish; while it is set, repaint does nothing
   * and runOrQueueAfterLayout queues instead of running.
   */
  private var isInLayout = false

  /**
   * Runs the action and reports whether it was caught as a key event. receiveEvent forwards a key
   * event to model.unprocessedKeyEvents only when this returns true, so the base version, which
   * always returns false, never forwards any.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  /**
   * Applies the client's visibility to the window and repaints only when the window becomes
   * visible while bound. The guard is checked and set before the change and cleared in finally, so
   * a nested call is ignored and an exception cannot leave the guard set.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    val guard: KMutableProperty0<Boolean> = LuxComponentAdapterReceiveVisibilityChangeClosure(this)
    if (guard.get()) return
    guard.set(true)
    try {
      window.isVisible = v
      if (v && isBound) window.repaint()
    } finally {
      guard.set(false)
    }
  }

  /**
   * Handles each event from model.events. It needs a session with a client id, and both are
   * reached through the graphics adapter, so an event that arrives while unbound is only logged as
   * an error.
   */
  private fun receiveEvent(event: LxEvent) {
    // The Long literal is narrowed to its low 32 bits and passed as the key to each decryptString
    // call in this method.
    val stringKey = 10164408299L.toInt()
    val session = session
    val clientId = session?.clientId
    if (session != null && clientId != null) {
      val actionInvoked = runWithKeyEventCatching(LuxComponentAdapterReceiveEventSendBackClosure(event, clientId, this))

      if (actionInvoked && event is LxKeyEvent) {
        model.unprocessedKeyEvents.fire(event)
      }
    } else {
      logger.error(decryptString(1574543910 - (-14150).toChar().code, 1574543910 - (-18205).toChar().code, stringKey) + event +
                   decryptString(1574543910 - (-14151).toChar().code, -1574412840 + -(-1163).toChar().code, stringKey) + this)
    }
  }

  /**
   * Moves the window so that its content pane sits at the client's coordinates. The point is
   * converted from content-pane space to window space; for example, 100,50 with the content pane
   * at 0,22 inside the window becomes 100,72.
   */
  private fun receivePosition(x: Int, y: Int) {
    val stringKey = 34208889665858L.toInt()
    @Suppress("UsePropertyAccessSyntax")
    val b = SwingUtilities.convertPoint(contentPane, x, y, window)
    // A showing window that is already at that location needs no move, event or repaint.
    if (window.isShowing && window.location == b) {
      return
    }
    val guard: KMutableProperty0<Boolean> = LuxComponentAdapterReceivePositionClosure(this)
    if (guard.get()) return
    guard.set(true)
    try {
      if (logger.isTraceEnabled) logger.trace(decryptString(-524804280 + -(-4223).toChar().code, -524935350 - -(-5439).toChar().code, stringKey) + this +
                                              decryptString(-524804280 + -(-4222).toChar().code, 524804280 + (-17650).toChar().code, stringKey) + b)
      window.setLocation(b)
      // COMPONENT_MOVED is dispatched through the IDE queue so that listeners see the move, but
      // only while the window is showing.
      if (window.isShowing) {
        IdeEventQueue.getInstance().dispatchEvent(ComponentEvent(window, ComponentEvent.COMPONENT_MOVED))
        window.repaint()
      }
    } finally {
      guard.set(false)
    }
  }

  //this one shall be triggered non-reentrant
  protected open fun receiveSize(width: Int, height: Int) {
    // Resizes the window so that its content pane takes the client's size, guarded against nested
    // calls.
    val stringKey = 102761302672636L.toInt()
    val size = Dimension(width, height)
    // A zero or negative dimension, for example 0 by 300, changes nothing.
    if (width<=0||height<=0) return
    // Returns early when the content pane already has this size, which also skips the pack and
    // repaint.
    if (contentPane.size == size) return
    val guard: KMutableProperty0<Boolean> = LuxComponentAdapterReceiveSizeClosure(this)
    if (guard.get()) return
    guard.set(true)
    try {
      if (logger.isTraceEnabled) logger.trace(decryptString(-84802290 + -(-3433).toChar().code, -84802290 + -(-953).toChar().code, stringKey) + this +
                                              decryptString(-84802290 + -(-3432).toChar().code, 84802290 + (-20103).toChar().code, stringKey) + Dimension(width, height))
      // Both preferred sizes are set before pack because pack sizes the window from preferred
      // sizes; revalidate marks the content pane for the new layout first.
      contentPane.preferredSize = size
      window.preferredSize = size
      contentPane.revalidate()
      window.pack()
      if (window.isVisible) window.repaint()
    } finally {
      guard.set(false)
    }
  }

  /**
   * For a RootPaneContainer, the content pane; for any other window, the window itself.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window


  //sending position to client - immediately
  fun sendPositionToClientIfNeeded() {
    // Publishes the content pane's screen location as model.position. The showing check sits
    // inside the try, so the finally still clears the guard on that early return; locationOnScreen
    // needs a showing component.
    val guard: KMutableProperty0<Boolean> = LuxComponentAdapterSendPositionToClientIfNeededClosure(this)
    if (guard.get()) return
    guard.set(true)
    try {
      if (!window.isShowing) return
      val location = contentPane.locationOnScreen
      model.position.setAndLog(location.toLx())
    } finally {
      guard.set(false)
    }
  }

  //sending size to client - immediately
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    val stringKey = 42083604809028L.toInt()
    // Publishes a size as model.preferredSize unless it equals the last value of model.size.
    // initialSize takes precedence over the content pane's size: with model.size at 800x600, an
    // initial 800x600 sends nothing, while 800x601 is sent.
    val guard: KMutableProperty0<Boolean> = LuxComponentAdapterSendSizeToClientIfNeededClosure(this)
    if (guard.get()) return
    guard.set(true)
    try {
      val last = model.size.valueOrNull
      val new = initialSize ?: contentPane.size
      val same = last != null && new.width == last.width && new.height == last.height
      if (same) return
      // A showing window is revalidated before the new size is published.
      if (window.isShowing) {
        window.revalidate()
      }
      if (logger.isTraceEnabled) logger.trace(decryptString(1515169200 + (-4579).toChar().code, 1515300270 - (-12795).toChar().code, stringKey) + new +
                                              decryptString(1515169200 + (-4580).toChar().code, -1515300270 - -(-9735).toChar().code, stringKey) + this +
                                              decryptString(1515169200 + (-4581).toChar().code, 1515300270 - (-2790).toChar().code, stringKey))
      model.preferredSize.setAndLog(new.toLx())
    } finally {
      guard.set(false)
    }
  }

  /**
   * Hook for subclasses; the base version does nothing.
   */
  open fun adjustWindowSizeIfNeeded() {
  }

  /**
   * Attaches this adapter to a connection at most once; a second call only logs a warning.
   */
  fun bindTo(connection: LuxHostConnection) {
    val stringKey = 108628862682636L.toInt()
    if (isBound) {
      logger.warn(decryptString(549838650 - 20153, -549838650 - -6876, stringKey))
      return
    }
    // Current geometry is pushed first, so the client has the position and size before any
    // painting.
    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    // The binding lifetime ends with whichever of the adapter's or the connection's lifetimes ends
    // first. The opening part runs only if that lifetime is alive, and setting graphicsAdapter is
    // what makes isBound true. The closing part disposes the adapter and clears both fields, so
    // termination from either side unbinds.
    val bl = LifetimeDefinition(intersect(lifetime, connection.lifetime))
    bl.bracketIfAlive({
                        graphicsAdapter = connection.bindAdapter(bl, this, model)
                        LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(bl, this)
                      }, {
                        graphicsAdapter?.dispose()
                        graphicsAdapter = null
                        bindingLifetime = null
                      })
    // Stored after the bracket; unbind terminates this lifetime.
    bindingLifetime = bl

    // Must follow the bracket, because setGraphicsConfiguration does nothing without a graphics
    // adapter.
    guessInitialGraphicsConfiguration()

    repaint()

    // A Throwable is logged so that the trace carries the call stack.
    logger.trace(Throwable(decryptString(549838650 - 20154, -549838650 - -3982, stringKey) + this +
                           decryptString(549838650 - 20148, -549838650 - -3541, stringKey) + connection))
  }

  /**
   * Terminating the binding lifetime runs the closing part from bindTo, which disposes the
   * graphics adapter and makes isBound false; calling this while unbound only logs a warning.
   */
  fun unbind() {
    val stringKey = 50935089586729L.toInt()
    if (!isBound) {
      logger.warn(decryptString(1072414740 - 2906, 1072414740 - 8980, stringKey))
      return
    }
    bindingLifetime?.terminate()
  }

  /**
   * While unbound, a fresh 1x1 RGB image is returned, so callers always get an image.
   */
  val imageProxy: Image
    get() = graphicsAdapter?.backBuffer ?: createMockBuffer()
  val graphicsConfiguration
    get() = window.graphicsConfiguration
  val colorModel: ColorModel
    get() = window.graphicsConfiguration.colorModel

  /**
   * While unbound, drawing goes into a throwaway 1x1 image and reaches no client.
   */
  fun getGraphics(): Graphics2D = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  /**
   * Returns null while unbound; the color and font setters below likewise do nothing until the
   * adapter is bound.
   */
  fun getFontMetrics(font: Font): FontMetrics? {
    return graphicsAdapter?.getFontMetrics(font)
  }

  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c)
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f)
  }

  /**
   * Terminates the lifetime, which ends the binding, the model subscriptions and the focus
   * tracking, then hands focus back if it was in this window.
   */
  fun dispose() {
    val stringKey = 138734319542014L.toInt()
    if (logger.isTraceEnabled) logger.trace(decryptString(-1714002390 + -(-25151).toChar().code, -1714002390 + -(-14481).toChar().code, stringKey) + this)
    lifetime.terminate()
    restoreFocus()
  }

  /**
   * Requests default focus only when the window itself, or a component whose path to root contains
   * the window, owns focus; focus anywhere else is left alone.
   */
  private fun restoreFocus() {
    val focusManager = IdeFocusManager.getGlobalInstance()

    if (!window.isFocusOwner) {
      val owner = focusManager.focusOwner ?: return
      if (!owner.pathToRoot().any { it == window }) return
    }
    focusManager.requestDefaultFocus(false)
  }

  /**
   * Picks the graphics configuration that covers the window's bounds, with the location taken from
   * getLocationOnScreen.
   */
  private fun guessInitialGraphicsConfiguration() {
    val bounds = window.bounds.apply { location = getLocationOnScreen() }
    val gc = IdeGraphicsEnvironment.getInstance().findGraphicsConfigurationFor(bounds)
    setGraphicsConfiguration(gc)
  }

  /**
   * Applies a Lux graphics configuration to the window through AWTAccessor and to the graphics
   * adapter, then repaints both. It does nothing when unbound, when gc is null or not a
   * LuxGraphicsConfiguration, or when gc equals the current configuration; it returns false on
   * every path.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val stringKey = 79137057578091L.toInt()
    val ga = graphicsAdapter ?: return false

    if(gc == null) return false
    if(gc !is LuxGraphicsConfiguration) return false

    if(gc == window.graphicsConfiguration) return false

    if (logger.isTraceEnabled) logger.trace(decryptString(-2009827380 - -21298, 2009827380 - 4862, stringKey) + this +
                                            decryptString(-2009827380 - -21269, 2009827380 - 4920, stringKey) + gc)
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    ga.setGraphicsConfiguration(gc)
    if (window.isVisible) window.repaint()
    repaint()
    return false
  }

  /**
   * Showing first tries to bind through LuxHostService, so that the repaint at the end can reach a
   * client. Nothing happens when both the window and the model already have v; a model with no
   * value counts as false. The window changes before the model, and the guard keeps a nested call
   * from setting the model again.
   */
  fun setVisible(v: Boolean) {
    val stringKey = 21444063830466L.toInt()
    if(v) {
      if (!isBound) LuxHostService.getInstance().bindIfPossible(this)
    }

    if(v==window.isVisible&&v==model.visible.valueOrDefault(false)) return
    if(logger.isTraceEnabled) logger.trace(decryptString(-707909070 - -(-13020).toChar().code, -707909070 - -(-28444).toChar().code, stringKey) + this +
                                           decryptString(-707909070 - -(-13034).toChar().code, 707909070 - (-29575).toChar().code, stringKey) + v)
    window.isVisible = v

    val guard: KMutableProperty0<Boolean> = LuxComponentAdapterSetVisibleClosure2(this)
    if(!guard.get()) {
      guard.set(true)
      try {
        model.visible.setAndLog(v)
      } finally {
        guard.set(false)
      }
    }

    if(v) {
      repaint()
    }
  }

  //awt focus <--> remote focus
  fun requestFocus(lightweightChild: Component, temporary: Boolean, focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
    // Focus already on the child counts as success; otherwise delivery goes to
    // IdeKeyboardFocusManagerPeer with the caller's flags, time and cause.
    val focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    if (focusOwner == lightweightChild) {
      return true
    }

    return IdeKeyboardFocusManagerPeer.deliverFocus(focusOwner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause)
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  /**
   * Paints the whole window into the adapter's graphics and flushes them; this is skipped during
   * layout and while unbound.
   */
  fun repaint() {
    if(isInLayout) return
    if (!isBound) return
    val d = graphicsAdapter?.createGraphics()
    paint(d)
    graphicsAdapter?.flush()
  }

  /**
   * Sends the cursor of the component under the mouse, or the default cursor when there is none.
   */
  fun updateCursor() {
    val componentUnderCursor = IdeMouseInfoPeer.getComponentUnderCursor()
    val cursor = componentUnderCursor?.cursor ?: Cursor.getDefaultCursor()
    model.cursor.set(cursor.toLx())
  }

  fun paint(g: Graphics?) {
    return window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  fun getLocationOnScreen() = window.location

  /**
   * Reports the window's current size as its minimum.
   */
  fun getMinimumSize() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  /**
   * The flag is cleared before the queue is drained, so an action that calls runOrQueueAfterLayout
   * runs at once instead of growing the list being iterated. A hidden window is not repainted.
   */
  fun notifyLayoutFinish() {
    isInLayout = false
    afterLayoutActions.forEach { it.invoke() }
    afterLayoutActions.clear()

    if(!window.isVisible) return
    window.repaint()
  }

  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if(!isInLayout) {
      runnable()
    } else {
      afterLayoutActions.add(runnable)
    }
  }

  /**
   * Ids come from a companion counter shared by every adapter: the first call in the process
   * yields 0 and the next yields 1, whichever instance makes it. The component is added to
   * model.localComponents under that id for the given lifetime.
   */
  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val stringKey = 117041961654410L.toInt()
    val newValue = localComponentCounter++
    val currentId = LxLocalComponentId(newValue)

    model.localComponents.addUnique(lifetime, currentId, localComponentModel)
    if(logger.isTraceEnabled) logger.trace(decryptString(-192148620 - -672, -192148620 - -18242, stringKey) + localComponentModel.javaClass.name +
                                           decryptString(-192148620 - -675, 192148620 - 21889, stringKey) + currentId +
                                           decryptString(-192148620 - -652, 192148620 - 17519, stringKey) + this)
    return currentId
  }


  //------------------------------------------------------------------------------------------------------------------//
  private fun trackInputLocation() {
    // Watches the focused component in this window for the adapter's whole lifetime.
    trackFocusedComponentInWindow(window, lifetime, LuxComponentAdapterTrackInputLocationClosure(this))
  }

  /**
   * The listener is built for the current keyboard focus manager, then installed and removed
   * through the lifetime bracket; nothing is installed if the lifetime has already terminated.
   */
  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val kfmListener = LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure(kfm, window, listener)

    lifetime.bracketIfAlive(LuxComponentAdapterTrackFocusedComponentInWindowClosure(kfm, kfmListener),
                            LuxComponentAdapterTrackFocusedComponentInWindowClosure2(kfm, kfmListener, listener))
  }


  //------------------------------------------------------------------------------------------------------------------//
  //debug functions
  private var graphicsAdapter: LuxGraphicsAdapter? = null
  /**
   * Returns zero while unbound.
   */
  fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected()?:0
  fun clearDrawOperations() = graphicsAdapter?.clear()

  //------------------------------------------------------------------------------------------------------------------//
  private fun createMockBuffer(): BufferedImage = ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)

  /**
   * Set by bindTo and cleared by that lifetime's closing action.
   */
  private var bindingLifetime: LifetimeDefinition? = null
  /**
   * Nested in the constructor's lifetime, so it ends when that one ends; the subscriptions, the
   * binding and the host registration all depend on it.
   */
  val lifetime: LifetimeDefinition = outerLifetime.createNested()
  val disposable: Disposable = lifetime.createNestedDisposable()
  /**
   * Registered with LuxHostService for as long as lifetime lives.
   */
  val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

  /**
   * Includes the bound state, luxId and the window's class name, with separators taken from the
   * string table.
   */
  override fun toString(): String {
    val stringKey = 67568601703948L.toInt()
    return javaClass.simpleName + "" +
           (if (isBound) decryptString(176158080 + (-1233).toChar().code, -176158080 + -(-24834).toChar().code, stringKey)
            else decryptString(176158080 + (-1234).toChar().code, -176158080 + -(-4097).toChar().code, stringKey)) +
           decryptString(176158080 + (-1235).toChar().code, 176158080 + (-7616).toChar().code, stringKey) + luxId +
           decryptString(176158080 + (-1236).toChar().code, 176289150 - (-2479).toChar().code, stringKey) + window.javaClass.simpleName + ""
  }
  /**
   * Bound exactly while a graphics adapter is attached.
   */
  val isBound: Boolean get() = graphicsAdapter != null
  /**
   * Returns null while unbound, or when the adapter's connection has no session.
   */
  val session: ClientAppSession? get() = graphicsAdapter?.connection?.session


  internal var reenterLock = false //reenterant calls are not required here

  internal var lastMousePressedEvent: MouseEvent? = null

  /**
   * Kotlin runs property initializers and init blocks in source order, so this block must stay
   * below lifetime, graphicsAdapter and the other fields it uses, or the subscriptions would see
   * them unset.
   */
  init {
    lifetime.onTermination { dispose() }

    // Each model property drives its matching receive method until the lifetime ends.
    model.position.adviseAndLog(lifetime){ receivePosition(it.x.toInt(), it.y.toInt())}
    model.size.adviseAndLog(lifetime){ receiveSize(it.width, it.height) }
    model.events.advise(lifetime, ::receiveEvent)

    model.visible.adviseAndLog(lifetime) { receiveVisibilityChange(it) }
    model.graphicsConfiguration.advise(lifetime) { setGraphicsConfiguration(it.fromModel()) }
    // Installs the handler through which the model can force a repaint.
    model.forceRepaint.set { repaint() }
    trackInputLocation()
  }

  companion object {
    // encoded string table, decoded on demand by decryptString
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache of decoded entries, one slot per table entry, filled the first time a slot is used.
     */
    private val decryptedStrings = arrayOfNulls<String>(37)
    private val logger = Logger.getInstance(LuxComponentAdapter::class.java)
    /**
     * Shared by all instances; only addLocalComponent advances it.
     */
    private var localComponentCounter = 0

    /**
     * A seven-value mask combined with each segment's key when the table is loaded.
     */
    private val segmentMask = intArrayOf(113, 49, 47, 45, 16, 95, 115)

    /**
     * Indexed by the low byte of an entry's first char to pick the offset subtracted from both
     * running keys in decryptString.
     */
    private val decryptionOffsets = intArrayOf(
      154, 57, 255, 171, 240, 159, 85, 49, 225, 130,
      9, 83, 190, 128, 89, 125, 121, 113, 122, 204,
      133, 177, 149, 242, 185, 235, 55, 196, 216, 206,
      233, 205, 208, 73, 142, 95, 250, 231, 106, 162,
      213, 189, 98, 56, 217, 194, 92, 201, 70, 152,
      64, 241, 94, 32, 33, 102, 249, 104, 60, 224,
      36, 211, 13, 179, 143, 39, 105, 155, 197, 172,
      91, 228, 245, 27, 195, 37, 117, 54, 112, 207,
      99, 167, 20, 62, 80, 238, 135, 67, 25, 11,
      148, 180, 77, 16, 58, 158, 164, 169, 42, 174,
      140, 65, 124, 66, 75, 202, 210, 41, 222, 50,
      127, 118, 173, 24, 214, 18, 116, 181, 219, 35,
      187, 51, 156, 144, 120, 45, 40, 109, 160, 246,
      111, 101, 82, 15, 79, 86, 170, 38, 234, 248,
      244, 12, 176, 81, 17, 132, 7, 157, 59, 153,
      88, 0, 87, 93, 107, 26, 251, 6, 48, 90,
      108, 100, 31, 232, 166, 226, 254, 78, 71, 68,
      126, 186, 74, 14, 209, 229, 44, 103, 236, 147,
      146, 2, 193, 203, 84, 137, 97, 165, 61, 230,
      10, 138, 191, 178, 43, 184, 212, 183, 131, 115,
      220, 3, 237, 29, 192, 243, 63, 76, 34, 139,
      141, 200, 23, 53, 134, 22, 223, 198, 239, 221,
      252, 253, 96, 145, 163, 46, 28, 151, 119, 21,
      150, 19, 215, 110, 47, 161, 182, 69, 4, 175,
      30, 123, 227, 8, 114, 72, 218, 168, 5, 52,
      129, 188, 247, 1, 136, 199
    )

    // splits each length-prefixed segment into entries and unmasks them
    private fun loadEncryptedStrings(): Array<String?> {
      // Each segment holds consecutive entries, each preceded by a char giving its length, except
      // the first, whose length comes from firstLengths. Every char is xored with the segment key
      // combined with segmentMask at its position modulo 7, and entries fill the table in order,
      // segment by segment.
      val table = arrayOfNulls<String>(37)
      var count = 0
      val segments = arrayOf("", "")
      val firstLengths = charArrayOf('\r', '\t')
      val keys = intArrayOf(99, 62)
      for (segment in segments.indices) {
        val data = segments[segment]
        var length = firstLengths[segment].code
        var offset = -1
        while (true) {
          offset++
          val chars = data.substring(offset, offset + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (keys[segment] xor segmentMask[i % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          offset += length
          if (offset >= data.length) break
          length = data[offset].code
        }
      }
      return table
    }

    /**
     * The slot is index xor key xor 0x5683, kept to 16 bits. The first request for a slot decodes
     * its entry and caches it, so later calls return the same interned string. Even and odd
     * positions use separate running keys, each built from seed xor key minus the offset chosen by
     * the first char; after each char, the key is rotated right three bits and xored with that
     * char.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x5683) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = decryptionOffsets[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        // A negative result wraps into 0 to 255; for example, 10 minus 30 gives -20, which becomes
        // 236.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
