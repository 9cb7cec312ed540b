package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import javax.swing.Timer

private const val DISPLAY_CHECK_PERIOD_MS = 2000

/**
 * Calls [listener] (on the Swing thread) whenever the screens change (one added or removed, moved, resized or
 * rescaled), until [lifetime] ends. The screens are compared every two seconds; nothing is watched when there
 * is no display.
 */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless() || !lifetime.isAlive) return
  var last = currentDisplays()
  val timer = Timer(DISPLAY_CHECK_PERIOD_MS) {
    val now = currentDisplays()
    if (now != last) {
      last = now
      listener()
    }
  }
  timer.isRepeats = true
  timer.start()
  lifetime.onTermination { timer.stop() }
}

private fun currentDisplays(): List<Pair<Rectangle, Double>> =
  GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { device ->
    val configuration = device.defaultConfiguration
    configuration.bounds to configuration.defaultTransform.scaleX
  }
