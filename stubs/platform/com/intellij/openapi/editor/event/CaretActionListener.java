// Stand-in for the IDE platform: listener of actions run for all carets of an editor.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface CaretActionListener extends EventListener {
}
