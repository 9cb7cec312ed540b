package com.jetbrains.thinclient.fs

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFileManager
import com.jetbrains.rd.ide.model.RdFileIdNew
import kotlin.test.Test
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue

/**
 * The client's file system for the host's files, as plugin.xml registers it. Its files hide their messages behind a
 * packed table that is empty in this commit, so the first file made ends in ThinClientVirtualFile's static initialiser.
 */
class ThinClientVirtualFileSystemTest {
  private val pluginXml = """
    <idea-plugin>
      <id>test</id>
      <extensions defaultNs="com.intellij">
        <virtualFileSystem key="thinclient" implementationClass="com.jetbrains.thinclient.fs.ThinClientVirtualFileSystem"/>
      </extensions>
    </idea-plugin>
  """.trimIndent()

  @Test
  fun `the host's file ends in the static initialiser of ThinClientVirtualFile`() {
    val app = ApplicationImpl(PluginDescriptor.load(pluginXml.byteInputStream(), javaClass.classLoader), true)
    try {
      val fileSystem = assertIs<ThinClientVirtualFileSystem>(VirtualFileManager.getInstance().getFileSystem("thinclient"))
      val error = assertFailsWith<ExceptionInInitializerError> { fileSystem.getFile(RdFileIdNew(1, 2)) }
      val cause = assertIs<StringIndexOutOfBoundsException>(error.cause)
      assertTrue(cause.stackTrace.any { it.className.startsWith(ThinClientVirtualFile::class.java.name) && it.methodName == "unpackStrings" })
    }
    finally {
      Disposer.dispose(app)
    }
  }
}
