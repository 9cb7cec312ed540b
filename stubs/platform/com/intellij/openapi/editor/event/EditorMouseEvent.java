// Stand-in for the IDE platform: a mouse event in an editor.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * Unlike the platform event, it carries no offset or position of the mouse.
 */
public class EditorMouseEvent extends EventObject {
  private final MouseEvent myMouseEvent;
  private final EditorMouseEventArea myArea;

  public EditorMouseEvent(Editor editor, MouseEvent mouseEvent, EditorMouseEventArea area) {
    super(editor);
    myMouseEvent = mouseEvent;
    myArea = area;
  }

  public Editor getEditor() { return (Editor)getSource(); }

  public MouseEvent getMouseEvent() { return myMouseEvent; }

  public EditorMouseEventArea getArea() { return myArea; }
}
