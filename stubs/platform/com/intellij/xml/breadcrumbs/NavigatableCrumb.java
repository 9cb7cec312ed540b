// Stand-in for the IDE platform: a breadcrumb that moves the editor's caret to its element when clicked.
package com.intellij.xml.breadcrumbs;

import com.intellij.openapi.editor.Editor;
import com.intellij.ui.components.breadcrumbs.Crumb;

public interface NavigatableCrumb extends Crumb {
  void navigate(Editor editor, boolean withSelection);
}
