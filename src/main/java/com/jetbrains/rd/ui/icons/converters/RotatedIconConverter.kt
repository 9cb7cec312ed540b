/*
 * Wraps an icon so that it spins. The model keeps only the inner icon's node, which the registry
 * converts in both directions. Each paint draws the inner icon at a clock-derived angle and then
 * asks for another repaint, so the animation runs only while painting continues with a non-null
 * component. Repaint requests pass through a single-thread bounded executor, then a merging EDT
 * queue, then the shared deferred scheduler.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.DeferredIconRepaintScheduler
import com.intellij.ui.RepaintRequest
import com.intellij.ui.scale.ScaleContext
import com.intellij.util.IconUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.containers.TransferToEDTQueue
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RotatedIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.util.concurrent.ExecutorService
import javax.swing.Icon

@Suppress("unused")
class RotatedIconConverter : ProtocolIconConverter<RotatedIconConverter.RotatedIcon, RotatedIconModel> {
    override fun createIcon(model: RotatedIconModel, registry: ProtocolIconRegistry): Icon {
        val staticIcon = registry.createIcon(model.staticNode)
        return RotatedIcon(staticIcon)
    }

    override fun createModel(icon: RotatedIcon, registry: ProtocolIconRegistry): IconModel? {
        // Only the inner icon is kept, so speedFactor and direction are lost and a rebuilt icon
        // uses the defaults; null results when the inner icon has no model.
        return registry.createModel(icon.staticIcon)?.let { RotatedIconModel(it) }
    }

    class RotatedIcon(val staticIcon: Icon,
                      private val speedFactor: Int = 5,
                      val direction: Int = 1) : Icon {
        companion object {
            private val ourRepaintScheduler = DeferredIconRepaintScheduler()

            private val ourIconsCalculatingExecutor: ExecutorService = AppExecutorUtil.createBoundedApplicationPoolExecutor("IconsCalculatingExecutor", 1)
            private val ourLaterInvocator: TransferToEDTQueue<Runnable> = TransferToEDTQueue.createRunnableMerger("Rotated icon later invocator", 200)

            private fun paintRotatedIcon(icon: Icon, c: Component?, g: Graphics, x: Int, y: Int, angle: Double) {
                val cx = x + icon.iconWidth / 2.0
                val cy = y + icon.iconHeight / 2.0

                // Works on a copy so the rotation and hint do not leak into the caller's Graphics,
                // while the scale context is read from the original.
                val gg = g.create() as Graphics2D
                gg.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                gg.rotate(angle, cx, cy)
                UIUtil.drawImage(gg, IconUtil.toImage(icon, ScaleContext.create(g as Graphics2D)), x, y, c)
                gg.dispose()
            }
        }

        override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
            // Milliseconds divided by speedFactor: with the default 5, 1000 ms gives 200, i.e. 200
            // degrees, one degree per 5 ms.
            val time = System.nanoTime() / 1000 / 1000 / speedFactor
            val angle = Math.toRadians((time % 360).toDouble()) * direction // NB: please pass yourComponent != null to achieve animation
            paintRotatedIcon(staticIcon, c, g, x, y, angle)
            requestRepaint(c, x, y)
        }

        private fun requestRepaint(c: Component?, x: Int, y: Int) {
            // With no component the icon is drawn once at a fixed angle and never repainted.
            if (c == null) return

            val repaintRequest = ourRepaintScheduler.createRepaintRequest(c, x, y)

            ourIconsCalculatingExecutor.execute {
                ourLaterInvocator.offer {
                    ourRepaintScheduler.scheduleRepaint(repaintRequest, iconWidth, iconHeight, true)
                }
            }
        }

        override fun getIconWidth(): Int {
            return staticIcon.iconWidth
        }

        override fun getIconHeight(): Int {
            return staticIcon.iconHeight
        }
    }
}
