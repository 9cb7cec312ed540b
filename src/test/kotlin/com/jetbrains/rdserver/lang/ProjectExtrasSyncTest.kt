/*
 * Runs the per-session closure that forwards a ProjectCustomDataSynchronizer's values to a
 * client's ProjectExtrasModel. The test builds a guest project session on a bare project, a
 * synchronizer whose flow emits two Data items, and a model whose sendExtraData signal it records.
 * Invoking the closure inside runBlocking lets it finish before the recorded list is checked.
 */
package com.jetbrains.rdserver.lang

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.codeWithMe.model.ProjectExtraDataHolder
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlin.test.Test
import kotlin.test.assertEquals

class ProjectExtrasSyncTest {
  data class Data(val n: Int)

  @Test
  fun `each value of a synchronizer reaches the client as JSON under the synchronizer's id`() {
    val project = ProjectImpl(null, PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader))
    val session = ClientProjectSessionImpl(project, ClientAppSessionImpl(ClientId("guest-extras"), ClientKind.GUEST))
    val ext = object : ProjectCustomDataSynchronizer<Data> {
      override fun getId() = "test.extras"
      override fun getSerializer(): KSerializer<Data> = serializer()
      override fun getValues(project: Project): Flow<Data> = flowOf(Data(1), Data(2))
    }
    val model = ProjectExtrasModel()
    val sent = mutableListOf<ProjectExtraDataHolder>()
    /**
     * Lifetime.Eternal is used because the model exists only in this test. The lock guards the
     * list in case values are sent from another thread.
     */
    model.sendExtraData.advise(Lifetime.Eternal) { synchronized(sent) { sent += it } }
    /**
     * The closure gets the runBlocking scope, so any coroutine it launches there finishes before
     * runBlocking returns.
     */
    runBlocking { BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1(session, model, ext).invoke(this) }
    /**
     * Each value becomes its own holder, in flow order, tagged with the synchronizer's id and
     * carrying the JSON text of that Data.
     */
    assertEquals(listOf(ProjectExtraDataHolder("test.extras", "{\"n\":1}"), ProjectExtraDataHolder("test.extras", "{\"n\":2}")), sent)
  }
}
