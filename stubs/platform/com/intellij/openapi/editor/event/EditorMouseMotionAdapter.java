// Stand-in for the IDE platform: a mouse motion listener that does nothing unless overridden.
package com.intellij.openapi.editor.event;

public abstract class EditorMouseMotionAdapter implements EditorMouseMotionListener {
}
