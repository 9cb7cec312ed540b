// Stand-in for the IDE platform: a command group tied to a document.
package com.intellij.openapi.editor.actionSystem;

import com.intellij.openapi.editor.Document;

public final class DocCommandGroupId {
  private final Document document;

  public DocCommandGroupId(Document document) { this.document = document; }

  public Document getDocument() { return document; }
}
