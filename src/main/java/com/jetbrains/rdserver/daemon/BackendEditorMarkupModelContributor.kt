package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.Editor

/** The markup contributor of one editor: the markup of that editor's markup model. */
open class BackendEditorMarkupModelContributor(val editor: Editor) : BackendMarkupModelContributor()
