package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor

/** The markup contributor of one editor: the markup of that editor's markup model, for the client of [appSession]. */
open class BackendEditorMarkupModelContributor(val editor: Editor, appSession: ClientAppSession) :
  BackendMarkupModelContributor(appSession, editor.project, editor.document)
