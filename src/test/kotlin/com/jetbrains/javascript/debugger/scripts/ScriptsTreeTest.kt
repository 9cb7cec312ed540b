package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.Url
import com.intellij.util.Urls
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.sourcemap.SourceMap
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The debugger's scripts view: loaded scripts sorted into a tree by server and folder. */
class ScriptsTreeTest {
  private class TestScript(override val url: Url) : UserDataHolderBase(), Script {
    override var sourceMap: SourceMap? = null
  }

  private fun tree(info: FileInfo): String =
    if (info.hasChildren()) info.name + info.children.sortedBy { it.name }.joinToString(",", "(", ")") { tree(it) } else info.name

  @Test
  fun `scripts are kept by server and folder, VM scripts flat, and emptied folders go away`() {
    val root = DirectoryInfo("root", Urls.newFromEncoded("http://localhost:8080/"))
    val app = Urls.newFromEncoded("http://localhost:8080/js/app.js")
    val lib = Urls.newFromEncoded("http://localhost:8080/js/lib/util.js")
    val vm = Urls.newUrl("vm", null, "VM12")
    root.addChild(TestScript(app), app)
    root.addChild(TestScript(lib), lib)
    root.addChild(TestScript(vm), vm)
    assertEquals("root(VM12,http://localhost:8080(js(app.js,lib(util.js))))", tree(root))

    root.removeChild(lib)
    assertEquals("root(VM12,http://localhost:8080(js(app.js)))", tree(root))
    root.removeChild(vm)
    root.removeChild(app)
    assertTrue(root.children.single().children.isEmpty())
  }
}
