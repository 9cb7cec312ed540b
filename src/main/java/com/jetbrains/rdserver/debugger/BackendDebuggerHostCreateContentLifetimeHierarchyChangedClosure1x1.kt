/*
 * Ties a content's lifetime to its presence in a content manager, so removing that content
 * terminates the lifetime and unregisters this listener.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class BackendDebuggerHostCreateContentLifetimeHierarchyChangedClosure1x1 internal constructor(
   val content: Content,
   private val contentLifetime: LifetimeDefinition,
   private val contentManager: ContentManager
) : ContentManagerListener {
   /**
    * Removal of any other content is ignored; === compares references, so an equal but distinct
    * Content object does not match.
    */
   public override fun contentRemoved(event: ContentManagerEvent) {
      // Ends the content's lifetime once that exact content is removed, then stops listening
      if (event.content === this.content) {
         contentLifetime.terminate()
         // Unregistering makes the listener one-shot, so later removals never reach terminate
         // again.
         contentManager.removeContentManagerListener(this)
      }
   }
}
