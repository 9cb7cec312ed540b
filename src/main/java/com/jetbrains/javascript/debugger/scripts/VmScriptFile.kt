/*
 * A source-content file bound to a debugger Script, named by the script's URL unless another URL
 * is given. It reloads its document when content changes with events enabled.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.ui.AppUIUtil
import com.intellij.util.Url
import org.jetbrains.debugger.Script

public class VmScriptFile(url: Url, val script: Script, source: String) : SourceContentFile(url, source) {
  public constructor(script: Script, source: String) : this(script.url, script, source) {
  }

  override fun setContent(requestor: Any?, content: CharSequence, fireEvent: Boolean) {
    // Identical content returns early, so it fires no event and causes no document reload.
    if(content == getContent()) {
      return
    }

    super.setContent(requestor, content, fireEvent)
    if (fireEvent) {
      AppUIUtil.invokeOnEdt(Runnable { FileDocumentManager.getInstance().reloadFiles(this) })
    }
  }
}
