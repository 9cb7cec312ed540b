/*
 * Holds the plugin XML that host UI test applications are built from, and a function that builds
 * one. The XML declares the extension point that action id providers register on and registers the
 * default provider there. It also declares the trace-scenario extension points and their listener,
 * the document sync service and the internal actions group. hostUiApplication trims the text,
 * loads it as a plugin descriptor with this file's class loader and builds an ApplicationImpl with
 * true as its second argument; ActionListTest hands this function to PluginTest. Each ${'$'} puts
 * a literal $ into a nested class name.
 */
package com.jetbrains.rdserver.hostui

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl

/** The plugin.xml entries that join the host UI jobs, as handed to the lead for META-INF/plugin.xml. */
const val HOST_UI_PLUGIN_XML = """
<idea-plugin>
  <id>com.jetbrains.codeWithMe</id>
  <extensionPoints>
    <extensionPoint qualifiedName="com.jetbrains.codeWithMe.backendDelegatingActionIdsProvider"
                    interface="com.jetbrains.rdserver.actions.BackendDelegatingActionIdsProvider" dynamic="true"/>
    <extensionPoint qualifiedName="com.intellij.rd.platform.traceScenarioHolder"
                    beanClass="com.jetbrains.rd.platform.diagnostics.LogTraceScenariosRegistry${'$'}HolderEpBean" dynamic="true"/>
    <extensionPoint qualifiedName="com.intellij.rd.platform.logTraceCategoriesListener"
                    interface="com.jetbrains.rd.platform.diagnostics.LogTraceCategoriesListener" dynamic="true"/>
  </extensionPoints>
  <extensions defaultNs="com.intellij">
    <applicationService serviceInterface="com.intellij.platform.rpc.backend.impl.DocumentSync"
                        serviceImplementation="com.jetbrains.rdserver.requests.DocumentSyncImpl"/>
  </extensions>
  <applicationListeners>
    <listener class="com.jetbrains.rd.platform.diagnostics.LogTraceScenariosRegistry${'$'}LogTraceScenariosInitializer"
              topic="com.intellij.ide.AppLifecycleListener"/>
  </applicationListeners>
  <extensions defaultNs="com.jetbrains.codeWithMe">
    <backendDelegatingActionIdsProvider implementation="com.jetbrains.rdserver.actions.DefaultBackendDelegatingActionIdsProvider"/>
  </extensions>
  <actions>
    <group id="CodeWithMe.InternalActions" text="Remote Development" popup="true" internal="true">
      <action id="ReloadAllClientToolWindows" class="com.jetbrains.rdserver.internal.ReloadAllClientToolWindows"
              text="Reload All Client Tool Windows"/>
      <action id="DumpEditorsAction" class="com.jetbrains.rdserver.internal.DumpEditorsAction" text="Dump Remote Editors"/>
      <action id="LogTraceScenariosAction" class="com.jetbrains.rd.platform.diagnostics.LogTraceScenariosAction"
              text="Trace Scenarios..."/>
      <action id="GuestDropConnectionInternalAction" class="com.jetbrains.thinclient.actions.connection.GuestDropConnectionInternalAction"
              text="Drop Connection"/>
      <action id="GuestDropConnectionForShortTimeInternalAction"
              class="com.jetbrains.thinclient.actions.connection.GuestDropConnectionForShortTimeInternalAction"
              text="Drop Connection for 15 Seconds"/>
    </group>
    <action id="BaseChangeUiAction" class="com.jetbrains.thinclient.settings.BaseChangeUiAction" text="Change UI"/>
  </actions>
</idea-plugin>
"""

/** An application of the platform stand-in that has read the entries above. */
fun hostUiApplication(): ApplicationImpl =
  ApplicationImpl(PluginDescriptor.load(HOST_UI_PLUGIN_XML.trim().byteInputStream(), HostUiPluginXml::class.java.classLoader), true)

/**
 * Its class loader is the one hostUiApplication uses to load the descriptor, and nothing else in
 * the file uses it.
 */
private object HostUiPluginXml
