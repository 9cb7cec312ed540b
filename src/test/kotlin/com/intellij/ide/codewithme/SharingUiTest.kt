/*
 * Starts an application from inline plugin XML, fetches SharingUiService and calls each of its UI
 * entry points. Every call is expected to fail with a linkage error of the kind
 * assertHiddenTableFailure accepts. withService creates and disposes the application around each
 * test. endsInHiddenTable passes on that failure and fails the test if the call returns normally.
 */
package com.intellij.ide.codewithme

import com.intellij.ide.codewithme.status.ConnectionModel
import com.intellij.ide.codewithme.ui.SharingUiService
import com.intellij.ide.licensing.assertHiddenTableFailure
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.ide.remote.ActionRegistry
import com.intellij.ide.remote.SessionContext
import com.intellij.ide.stats.EventLogger
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import kotlin.test.Test
import kotlin.test.fail

/**
 * The sharing UI as plugin.xml joins it. Each part is a first-commit class whose strings are packed
 * in a table this commit leaves empty, so each run ends in that class's own static initialiser,
 * before its licence check can give it anything.
 */
class SharingUiTest {
  /**
   * Only these two application services are registered, so the test application holds the service
   * under test and an ExitHandler.
   */
  private val pluginXml = """
    <idea-plugin>
      <id>test</id>
      <extensions defaultNs="com.intellij">
        <applicationService serviceImplementation="com.intellij.ide.codewithme.ui.SharingUiService"/>
        <applicationService serviceInterface="com.intellij.ide.remote.ExitHandler"
                            serviceImplementation="com.intellij.ide.remote.ExitDialogs"/>
      </extensions>
    </idea-plugin>
  """.trimIndent()

  private fun withService(test: (SharingUiService) -> Unit) {
    // The second argument is the unitTestMode flag that the browser connection test passes by
    // name.
    val app = ApplicationImpl(PluginDescriptor.load(pluginXml.byteInputStream(), javaClass.classLoader), true)
    try {
      test(SharingUiService.getInstance())
    }
    finally {
      // The application is disposed in finally, so a failing test still releases it.
      Disposer.dispose(app)
    }
  }

  private fun endsInHiddenTable(run: () -> Unit) {
    try {
      run()
    }
    catch (e: LinkageError) {
      // A LinkageError thrown directly, such as while a class initialises, is checked as it is.
      return assertHiddenTableFailure(e)
    }
    catch (e: RuntimeException) {
      // the service container may wrap what creating a service threw
      val cause = generateSequence<Throwable>(e) { it.cause }.firstOrNull { it is LinkageError } ?: throw e
      return assertHiddenTableFailure(cause)
    }
    // This is reached only when run returned normally.
    fail("a sharing UI part ran without its string table")
  }

  @Test
  fun `the sharing widget given a host session ends in its model's own failure`() = withService { ui ->
    endsInHiddenTable {
      ui.createStatusWidget(ClientSession2(), ClientRef(), ActionRegistry(), listOf(SessionContext.HOST), 0L)
    }
  }

  @Test
  fun `welcome actions, connection form and exit dialogs end in their own failure`() = withService { ui ->
    endsInHiddenTable { ui.createWelcomeActions(ActionRegistry(), EventLogger(), {}, 0L) }
    val parent = Disposer.newDisposable()
    try {
      // A proxy whose every method returns null provides a ConnectionModel with no behaviour
      // behind it. A method returning a primitive would throw a NullPointerException if it were
      // called.
      val model = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectionModel::class.java)) { _, _, _ -> null }
      endsInHiddenTable { ui.createConnectionForm(SessionContext.GUEST, model as ConnectionModel, parent, 0L) }
    }
    finally {
      // parent is disposed even when the form check fails.
      Disposer.dispose(parent)
    }
    // handleExit is checked last, after the connection form's disposable has been released.
    endsInHiddenTable { ui.handleExit(ActionRegistry(), 0L) }
  }
}
