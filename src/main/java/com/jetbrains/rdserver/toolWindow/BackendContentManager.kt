/*
 * Keeps tabs and listeners in copy-on-write lists, so iteration sees a snapshot while they change;
 * events go out only when the list really changed, and dispose empties the contents before
 * dropping listeners so they hear each removal.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The contents (tabs) of a client's copy of [toolWindow]: added in order, the first one selected; listeners are told
 * of each added and removed content. Disposing it removes and disposes them all.
 */
internal class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()

  val component: JComponent = JPanel(BorderLayout())

  fun addContent(content: Content) {
    // A content already present is ignored without an event, so no duplicates appear.
    if (!contents.addIfAbsent(content)) return
    val event = ContentManagerEvent(this, content)
    listeners.forEach { it.contentAdded(event) }
  }

  fun removeContent(content: Content, dispose: Boolean): Boolean {
    if (!contents.remove(content)) return false
    val event = ContentManagerEvent(this, content)
    listeners.forEach { it.contentRemoved(event) }
    // Listeners hear of the removal before the content is disposed.
    if (dispose) content.dispose()
    return true
  }

  override fun getContents(): Array<Content> = contents.toTypedArray()

  /**
   * No selection is stored: the first content counts as selected, and the result is null when
   * there is none.
   */
  override fun getSelectedContent(): Content? = contents.firstOrNull()

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun removeContentManagerListener(listener: ContentManagerListener) {
    listeners.remove(listener)
  }

  override fun removeAllContents(dispose: Boolean) {
    // A copy is iterated because removeContent changes contents on each step.
    contents.toList().forEach { removeContent(it, dispose) }
  }

  override fun dispose() {
    removeAllContents(true)
    listeners.clear()
  }

  override fun toString(): String = "BackendContentManager(${toolWindow.id})"
}
