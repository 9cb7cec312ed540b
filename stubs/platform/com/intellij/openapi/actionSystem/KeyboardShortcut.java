// Stand-in for the IDE platform: a shortcut of one or two key strokes; equal when both strokes are equal.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;
import java.util.Objects;

public final class KeyboardShortcut extends Shortcut {
  private final KeyStroke firstKeyStroke;
  private final KeyStroke secondKeyStroke;

  public KeyboardShortcut(KeyStroke firstKeyStroke, KeyStroke secondKeyStroke) {
    this.firstKeyStroke = firstKeyStroke;
    this.secondKeyStroke = secondKeyStroke;
  }

  public KeyStroke getFirstKeyStroke() { return firstKeyStroke; }

  public KeyStroke getSecondKeyStroke() { return secondKeyStroke; }

  @Override
  public boolean isKeyboard() { return true; }

  @Override
  public boolean equals(Object o) {
    return o instanceof KeyboardShortcut other && Objects.equals(firstKeyStroke, other.firstKeyStroke)
           && Objects.equals(secondKeyStroke, other.secondKeyStroke);
  }

  @Override
  public int hashCode() { return Objects.hash(firstKeyStroke, secondKeyStroke); }

  @Override
  public String toString() { return secondKeyStroke == null ? "[" + firstKeyStroke + "]" : "[" + firstKeyStroke + "]+[" + secondKeyStroke + "]"; }
}
