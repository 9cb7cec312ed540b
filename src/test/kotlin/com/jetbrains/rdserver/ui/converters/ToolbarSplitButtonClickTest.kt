/*
 * Checks that the closure run when a client clicks a ToolbarSplitButton's arrow calls the model's
 * expand listeners and never its action listeners. While they run, BackendClientComponentHost
 * returns the client's rectangle as the button's screen bounds. The test builds its own
 * ApplicationImpl from a descriptor and disposes of it at the end.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.ToolbarSplitButton
import com.intellij.openapi.wm.impl.ToolbarSplitButtonModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import java.awt.Rectangle
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** A click on a split button's arrow on the client expands it on the host at the client's screen bounds. */
class ToolbarSplitButtonClickTest {
  @Test
  fun `expand listeners run while the button sits at the client's bounds`() {
    val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin><id>test</id></idea-plugin>".byteInputStream(), javaClass.classLoader), true)
    try {
      val model = ToolbarSplitButtonModel()
      val button = ToolbarSplitButton(model)
      val seen = ArrayList<Rectangle?>()
      model.addExpandListener { seen.add(BackendClientComponentHost.getInstance().getScreenBounds(button)) }
      // Any call to the main part's action fails the test.
      model.addActionListener { error("the main part was not clicked") }

      // The rectangle is the client's screen bounds of the button.
      ToolbarSplitButtonConverterConvertControlClosure1x4(button).invoke(RectangleModel(10, 20, 30, 40))

      assertEquals(listOf<Rectangle?>(Rectangle(10, 20, 30, 40)), seen)
      // Once the call returns, no bounds are reported for the button any more.
      assertNull(BackendClientComponentHost.getInstance().getScreenBounds(button))
    }
    finally {
      // Disposing in finally releases the application even when an assertion fails.
      Disposer.dispose(app)
    }
  }
}
