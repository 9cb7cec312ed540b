// Stand-in for the IDE platform: told before and after a document's text changes.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface DocumentListener extends EventListener {
  default void beforeDocumentChange(DocumentEvent event) {
  }

  default void documentChanged(DocumentEvent event) {
  }
}
