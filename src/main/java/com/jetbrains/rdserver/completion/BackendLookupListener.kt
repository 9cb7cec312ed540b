/*
 * Declares an application-level message bus topic whose subscribers are told when a completion
 * lookup is shown.
 */
package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.util.messages.Topic
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
interface BackendLookupListener {

  companion object {
    /**
     * NONE keeps publications from being broadcast to child message buses.
     */
    @Topic.AppLevel
    val TOPIC = Topic(BackendLookupListener::class.java, Topic.BroadcastDirection.NONE, true)
  }

  fun lookupShown(lookup: LookupImpl)
}
