// Stand-in for the IDE platform: a caret listener that does nothing unless overridden.
package com.intellij.openapi.editor.event;

public abstract class CaretAdapter implements CaretListener {
}
