/*
 * Connects a Swing LuxFrontendPanel to a reactive LxPanel model in both directions. Model
 * properties (minimum, maximum and preferred size, cursor, local components) are advised in init
 * and applied to the panel, while panel size, position, visibility and graphics configuration are
 * written back into the model. Size changes pass through a MergingUpdateQueue so a burst of
 * resizes becomes one model update, except for the first size or when the registry timespan is
 * zero. Every subscription is scoped to the constructor's lifetime, and text for logs and signal
 * names comes from decryptString, which decodes entries of a static table once and caches them.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.ide.P.u
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.P.K.k.P
import com.intellij.platform.split.connection.P.P.m
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities

class LuxFrontendPanelAdapter(private val lifetime: Lifetime,
                              private val panel: LuxFrontendPanel,
                              private val model: LxPanel) {

  private val logger: Logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Used only to log a Throwable, which captures the caller's stack, when its own trace level is
   * on; the plain logger stays quiet about call sites.
   */
  private val paranoidLogger: Logger = Logger.getInstance(decryptString(-707788914, -707791020, 69341539195953L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * Resolved on each access rather than stored in a field.
   */
  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  /**
   * Merge window in milliseconds for resize updates; zero makes updateSizeForModel send sizes
   * immediately, and the listener in init keeps the queue's window in step with later changes.
   */
  private val resizingTimespan = Registry.get(decryptString(-707788916, -707810651, 69341539195953L.toInt()))
  /**
   * The timespan is read once here and the queue starts active; afterwards only the registry
   * listener changes the window.
   */
  private val resizingQueue = MergingUpdateQueue(decryptString(-707788915, -707792138, 69341539195953L.toInt()), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)

  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Listeners are called synchronously in insertion order, both for values received from the model
   * and for values the adapter sends to it.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = mutableListOf()

  private fun notifyListenersReceived(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalReceived(name, value)
    }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalSent(name, value)
    }
  }

  /**
   * The listener is tied to the given lifetime, which may be shorter than the adapter's own.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Runs for each local component in the model, with a lifetime that ends when that component
   * leaves the collection.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 70815467852872L.toInt()
    // The lambda form builds the message only when trace is enabled.
    logger.trace { decryptString(47085560, 47066767, key) + lcModel::class.simpleName + decryptString(47085567, 47086497, key) + model.location }
    notifyListenersReceived(decryptString(47085566, -47055417, key), lcModel)
    // The first binder whose accept returns true wins; with none, listeners were still notified
    // but nothing is added and bounds and visibility are never advised.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return

    // Bind the lux-local component to a Swing component
    val component = binder.bind(lifetime, lcModel, panel)

    // Handle bounds and visibility that is sent from the Backend
    lcModel.bounds.advise(lifetime) { bounds ->
      val boundsKey = 27051288252046L.toInt()
      logger.trace { decryptString(1584229658, -1584201821, boundsKey) + bounds + decryptString(1584229669, 1584216900, boundsKey) + lcModel.location }
      notifyListenersReceived(decryptString(1584229637, 1584207523, boundsKey) + lcModel.location + decryptString(1584229636, -1584209287, boundsKey), bounds)

      // Backend bounds are set directly on the component; revalidate lets the panel's layout
      // react.
      component.bounds = bounds.fromLx()
      component.revalidate()
    }
    lcModel.visible.advise(lifetime) { v ->
      val visibleKey = 15282373802262L.toInt()
      logger.trace { decryptString(880155295, 880155449, visibleKey) + v + decryptString(880155325, 880168156, visibleKey) + lcModel.location }
      notifyListenersReceived(decryptString(880155294, 880171362, visibleKey) + lcModel.location + decryptString(880155289, 880161706, visibleKey), v)

      component.isVisible = v
    }

    // Adds the component now if the lifetime is alive and removes it when the lifetime ends, so a
    // removed model entry also removes its Swing child and stops both advises above.
    lifetime.bracketIfAlive(
      { panel.add(component) },
      { panel.remove(component) }
    )
  }

  init {
    model.minimumSize.advise(lifetime) {
      val key = 67289281194821L.toInt()
      logger.trace { decryptString(28559585, 28567767, key) + it + decryptString(28559598, 28548751, key) + model.location }
      notifyListenersReceived(decryptString(28559582, -28571456, key), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      val key = 104280081505166L.toInt()
      logger.trace { decryptString(-1724434409, -1724428010, key) + it + decryptString(-1724434395, -1724420540, key) + model.location }
      notifyListenersReceived(decryptString(-1724434410, -1724418846, key), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    model.preferredSize.advise(lifetime) {
      val key = 126505609212850L.toInt()
      logger.trace { decryptString(1642467373, 1642488259, key) + it + decryptString(1642467353, 1642481272, key) + model.location }
      notifyListenersReceived(decryptString(1642467372, -1642482689, key), it)
      // Unlike the minimum and maximum handlers, a preferred-size change also repaints, since the
      // visible extent can change.
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()

      // For a top-level window the frame is packed to the new preferred size, then clamped:
      // fitToScreen edits the rectangle in place, so bounds are read, adjusted and written back.
      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel)
        window?.run {
          pack()
          val fittedBounds = bounds
          ScreenUtil.fitToScreen(fittedBounds)
          bounds = fittedBounds
        }
      }
    }
    model.cursor.advise(lifetime) {
      val key = 56922235569253L.toInt()
      notifyListenersReceived(decryptString(1034004472, 1034025697, key), it)
      UIUtil.setCursor(panel, it.fromLx())
    }

    // Both listeners are added once here and are not removed by this class.
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The nested disposable ends with the lifetime, which unregisters this registry listener.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.mergingTimeSpan = value.asInteger()
      }
    }, lifetime.createNestedDisposable())

    // The callback receives existing elements and later additions, each with its own element
    // lifetime.
    model.localComponents.view(lifetime) { lf, _, localModel -> bindLocalComponent(lf, localModel) }

    panel.addHierarchyListener { event ->
      if (event.changeFlags.toInt() and HierarchyEvent.SHOWING_CHANGED != 0 && panel.isShowing) {
        updateRenderer()
      }
    }

    // Notify the backend about the proper graphics configuration where the panel is located.
    panel.addPropertyChangeListener(decryptString(-707788926, 707792654, 69341539195953L.toInt())) { e ->
      val key = 112456941035824L.toInt()
      // Events whose new value is null or not a GraphicsConfiguration leave the model untouched.
      val graphicsConfiguration = e.newValue as? GraphicsConfiguration
      if (graphicsConfiguration != null) {
        val newValue = graphicsConfiguration.toModel()
        logger.trace { decryptString(1812316833, 1812310023, key) + model + decryptString(1812316832, 1812328199, key) + newValue }
        model.graphicsConfiguration.set(newValue)
      }
    }
    // Display changes may arrive off the EDT, so the work is moved there; a panel with no graphics
    // configuration yet is skipped.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val key = 112132563294983L.toInt()
        panel.graphicsConfiguration?.let {
          val newValue = it.toModel()
          logger.trace { decryptString(-442861424, 442881864, key) + model + decryptString(-442861423, 442879351, key) + newValue }
          model.graphicsConfiguration.set(newValue)
        }
      }
    }
    // Both paths above end here, so any graphics configuration change rebuilds the renderer state.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }

    u.l(u.l())
  }

  /**
   * Each instance gets a fresh identity object, but canEat accepts any ResizeUpdate, so a newer
   * one absorbs those still pending; run reads panel.size when it executes, so the latest size is
   * sent.
   */
  private inner class ResizeUpdate() : Update(Any()) {
    override fun run() {
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  /**
   * Becoming visible refreshes the renderer before the flag is published to the model; hiding only
   * publishes the flag.
   */
  fun setVisible(v: Boolean) {
    val key = 49810473394672L.toInt()
    logger.trace { decryptString(1737654853, -1737660898, key) + model.visible.valueOrNull + decryptString(1737654852, -1737661223, key) + v + decryptString(1737654875, 1737675834, key) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    val name = decryptString(1737654874, -1737654659, key)
    notifyListenersSent(name, v)

    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * Reports false until the model holds a value.
   */
  fun isVisible(): Boolean {
    return model.visible.valueOrDefault(false)
  }

  var statisticsData: P? = null
    private set

  fun enableStatisticsGathering() {
    val key = 94712114506119L.toInt()
    // Fails when wireStats is null, since null never equals m.PerEntity, so the non-null assertion
    // below is reached only after a passing check.
    require(clientService.wireStats?.P() == m.PerEntity) { decryptString(-504313298, -504316473, key) }
    statisticsData = clientService.wireStats!!.l(model.rdid)
  }

  /**
   * locationOnScreen throws IllegalComponentStateException if the panel is not showing, so callers
   * must invoke this only while it is on screen.
   */
  fun updatePositionForModel() {
    val key = 65555892148063L.toInt()
    val locationOnScreen = panel.locationOnScreen

    val name = decryptString(1806316791, -1806329063, key)
    notifyListenersSent(name, locationOnScreen.toLx())

    logger.trace { decryptString(1806316784, -1806325647, key) + model.position.valueOrNull + decryptString(1806316785, -1806330049, key) + locationOnScreen.toLx() + decryptString(1806316788, 1806328469, key) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    model.position.set(locationOnScreen.toLx())
  }

  /**
   * Example with a 100 ms window: once a size is known, resizing from 800x600 through 820x600 to
   * 840x600 inside 100 ms queues three updates that merge into one, which sends whatever size the
   * panel has when it runs. The first size is sent directly so the backend is never left without
   * one.
   */
  fun updateSizeForModel() {
    val size = panel.size
    val current = size.toLx()
    if (current == model.size.valueOrNull) return // nothing to update
    val isSizeUnset = model.size.valueOrNull == null
    // A frontend-laid-out panel that is hidden is shown on its first new size.
    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible()) {
      setVisible(true)
    }
    if (isSizeUnset || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  private fun doUpdateSizeForModel() {
    val key = 58860057672198L.toInt()
    val size = panel.size
    // Each dimension must exceed 1, so 0x0, 1x1 or 1x500 are dropped even though
    // updateSizeForModel saw them as changes.
    if (size.width > 1 && size.height > 1) { // skip updating the size to 1x1
      val name = decryptString(1825839530, -1825838442, key)
      notifyListenersSent(name, size.toLx())

      logger.trace { decryptString(1825839525, -1825862502, key) + model.size.valueOrNull + decryptString(1825839528, -1825850778, key) + size.toLx() + decryptString(1825839533, 1825853388, key) + model.location }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

      model.size.set(size.toLx())
    }
  }

  /**
   * Listeners may fire after the adapter's lifetime ends; this makes those late calls no-ops.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  fun paintComponent(g: Graphics) {
    // Throws ClassCastException if the Graphics is not a Graphics2D.
    renderer.draw(g as Graphics2D)
  }

  /**
   * ModalityState.any lets the work run while a modal dialog is open, and the job belongs to the
   * lifetime's coroutine scope.
   */
  protected fun launchOnEDT(runnable: () -> Unit) = lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) { runnable() }

  /**
   * Forces host to repaint the component
   * @param repaintFinishCb callback to be called when repaint finishes within the host
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 55787294371312L.toInt()
    notifyListenersSent(decryptString(-35844528, -35816935, key), null)
    logger.trace { decryptString(-35844521, -35836770, key) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // The callback runs only on a successful result; a registry flag chooses between deferring it
    // to the EDT with invokeLater and calling it on the thread that delivers the result.
    model.forceRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 132855682673111L.toInt()
      logger.trace { decryptString(-540702119, -540672537, callbackKey) + model.location }
      if (repaintFinishCb != null) {
        if (Registry.`is`(decryptString(-540702118, 540676531, callbackKey))) {
          SwingUtilities.invokeLater(repaintFinishCb)
        }
        else {
          repaintFinishCb()
        }
      }
    }
  }

  /**
   * Read from the renderer on each access.
   */
  internal val bitmapSizeInBytes: Long
    get() = renderer.bitmapSizeInBytes

  /**
   * Produces the simple class name, a separator from the table, then the panel's luxId.
   */
  override fun toString(): String {
    val key = 71724894218970L.toInt()
    val id = panel.luxId
    return "${this::class.simpleName}${decryptString(-1059632772, 1059637341, key)}$id"
  }

  companion object {
    // Per-position masks applied while unpacking the encrypted string table
    private val UNPACK_MASKS = intArrayOf(84, 115, 87, 34, 119, 61, 32)

    // Substitution table selected by the first character of an encrypted string
    private val KEY_SUBSTITUTION = intArrayOf(
      112, 62, 5, 3, 193, 234, 163, 188, 208, 124,
      135, 47, 214, 63, 38, 216, 35, 191, 29, 88,
      152, 242, 164, 61, 201, 230, 186, 130, 167, 176,
      213, 133, 179, 60, 65, 109, 138, 77, 113, 171,
      7, 13, 142, 197, 9, 6, 48, 150, 67, 0,
      237, 72, 238, 115, 185, 196, 24, 98, 78, 192,
      131, 158, 143, 244, 219, 249, 95, 168, 16, 80,
      37, 81, 199, 123, 247, 194, 254, 217, 248, 224,
      183, 87, 28, 128, 39, 195, 25, 64, 215, 18,
      105, 91, 19, 74, 227, 153, 85, 250, 169, 69,
      22, 236, 94, 202, 177, 52, 221, 57, 93, 166,
      45, 134, 103, 251, 107, 41, 243, 147, 96, 173,
      182, 205, 140, 56, 42, 206, 17, 30, 102, 149,
      151, 116, 184, 180, 144, 21, 71, 231, 141, 156,
      14, 53, 211, 58, 104, 86, 12, 127, 11, 165,
      49, 252, 161, 73, 122, 75, 210, 92, 59, 31,
      154, 125, 241, 108, 146, 170, 240, 118, 137, 136,
      110, 117, 239, 172, 4, 181, 162, 203, 223, 120,
      2, 198, 190, 99, 235, 229, 44, 15, 70, 129,
      20, 83, 200, 76, 50, 253, 175, 23, 220, 1,
      8, 68, 97, 255, 145, 225, 155, 100, 159, 204,
      111, 207, 160, 114, 79, 148, 106, 36, 119, 189,
      132, 27, 218, 228, 174, 26, 226, 46, 178, 245,
      54, 43, 232, 66, 222, 40, 32, 55, 34, 101,
      209, 233, 89, 157, 90, 10, 82, 121, 187, 139,
      51, 84, 212, 33, 126, 246
    )

    /**
     * Filled once at class initialization; decryptedStrings is a cache with the same 55 slots.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(55)

    /**
     * The second blob continues at the slot after the last one the first blob filled.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(55)
      val next = unpackBlob("", 8, 74, strings, 0)
      unpackBlob("", 29, 38, strings, next)
      return strings
    }

    // Each blob is a sequence of length-prefixed segments; the first segment's length is given separately
    private fun unpackBlob(blob: String, firstLength: Int, blobKey: Int, into: Array<String?>, startIndex: Int): Int {
      // Inside a segment, character i is XORed with blobKey combined with mask i mod 7, so
      // positions restart at zero for each segment. After a segment, the next character gives the
      // following segment's length; the returned value is the next free slot, and too many
      // segments overflow the array.
      var index = startIndex
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (blobKey xor UNPACK_MASKS[i % 7])).toChar()
        }
        into[index++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) return index
        length = blob[offset].code
        offset++
      }
    }

    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // XORing the id with the key and a constant, keeping the low 16 bits, picks the table slot;
      // each call site uses its own key, so ids differ.
      val index = (id xor key xor 0x23bb) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The substitution comes from the low byte of the first stored character, before any
      // decoding.
      val substitution = KEY_SUBSTITUTION[chars[0].code and 0xff]
      val mixedSeed = seed xor key
      // Even positions start from the low byte of seed xor key and odd positions from the next
      // byte, each less the substitution and wrapped to 0..255; for example 50 minus 200 gives
      // -150, which becomes 106.
      var evenKey = (mixedSeed and 0xff) - substitution
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedSeed and 0xffff) ushr 8) - substitution
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by three bits within one byte (1 becomes 32) and mixed with
          // the decoded character, so characters must be decoded in order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Later calls for the same slot return the cached interned string without decoding again.
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}
