/*
 * Checks that the file-system host, asked for the icon of a file whose path does not exist,
 * answers with a row icon that has no sub-nodes rather than failing. The closure is built from the
 * host and the icon request and then run in runBlocking's scope.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.codeWithMe.model.RdFileIconParams
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rd.ide.model.RowIconModel
import com.jetbrains.rdserver.PluginTest
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertTrue

class FileIconTest : PluginTest("<idea-plugin/>") {
  @Test
  fun `a file the host does not have gets an empty icon`() {
    val host = BackendVirtualFileSystemHost(ClientAppSessionImpl(ClientId("guest-icons"), ClientKind.GUEST))
    val param = RdFileIconParams(null, RdFileIdOld("file", "/no/such/dir/a.txt"), 0)
    val icon = runBlocking { BackendVirtualFileSystemHostBindToModelClosure5x1(host, param).invoke(this) }
    assertTrue(icon is RowIconModel && icon.subNodes.isEmpty())
  }
}
