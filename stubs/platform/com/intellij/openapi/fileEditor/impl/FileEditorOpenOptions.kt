// Stand-in for the IDE platform: how a file is to be opened in an editor.
package com.intellij.openapi.fileEditor.impl

data class FileEditorOpenOptions(val requestFocus: Boolean = false, val reuseOpen: Boolean = false)
