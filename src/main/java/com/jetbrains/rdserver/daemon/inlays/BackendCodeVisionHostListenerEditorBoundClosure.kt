/*
 * Routes a click on a code vision entry to the session's code vision host, together with the
 * editor captured when this callback was built.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.ClickInfo

internal class BackendCodeVisionHostListenerEditorBoundClosure(private val projectSession: ClientProjectSession, private val editor: Editor) : (ClickInfo) -> (Unit) {
  override fun invoke(info: ClickInfo) {
    // The host is looked up from the session on each click instead of being held in a field, so
    // the click goes to the instance the session returns at that moment.
    BackendCodeVisionHost.getInstance(projectSession).handleClick(info, editor)
  }
}
