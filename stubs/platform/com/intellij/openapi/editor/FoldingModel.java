// Stand-in for the IDE platform: the folded regions of an editor.
package com.intellij.openapi.editor;

public interface FoldingModel {
}
