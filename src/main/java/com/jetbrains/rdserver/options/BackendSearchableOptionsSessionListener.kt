package com.jetbrains.rdserver.options

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.RemoteSearchableOptions
import com.jetbrains.codeWithMe.model.SearchableOption
import com.jetbrains.codeWithMe.model.remoteSearchableOptions
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocol

/**
 * Lets a client search the host's settings: when a remote client's session starts it gets the host's settings pages
 * (the configurables the plug-ins register) as searchable options, and it may ask for them again later.
 */
class BackendSearchableOptionsSessionListener {
  fun appSessionInitialized(session: ClientAppSession, lifetime: Lifetime) {
    if (session.isLocal) return
    bind(session.protocol.remoteSearchableOptions, lifetime)
  }

  fun bind(remoteSearchableOptions: RemoteSearchableOptions, lifetime: Lifetime) {
    val answer = BackendSearchableOptionsSessionListenerAppSessionInitializedClosure(this)
    remoteSearchableOptions.requestOptions.setSuspend { lt, unit -> answer(lt, unit).orEmpty() }
    lifetime.launch(action = BackendSearchableOptionsSessionListenerAppSessionInitializedClosure2(this, remoteSearchableOptions))
  }

  /** One option per settings page of the host, found by its name, under its parent page when it has one. */
  fun collectOptions(): List<SearchableOption> {
    val extensions = PluginDescriptor.current().extensions
    return listOf("com.intellij.applicationConfigurable", "com.intellij.projectConfigurable").flatMap { extensions[it].orEmpty() }.mapNotNull { ext ->
      val id = ext.attributes["id"] ?: ext.attributes["instance"] ?: ext.attributes["provider"] ?: return@mapNotNull null
      val name = ext.attributes["displayName"] ?: ext.attributes["key"] ?: id
      SearchableOption(name, ext.attributes["parentId"], name, id, name)
    }
  }
}
