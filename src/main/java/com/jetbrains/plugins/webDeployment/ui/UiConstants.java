package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.ui.SimpleTextAttributes;

import java.awt.Color;

/** Colours and text styles of the deployment views. */
public final class UiConstants {
  /** Background of server folders that a path mapping covers. */
  public static final Color MAPPED_BACKGROUND = new Color(0xE8, 0xF5, 0xE9);
  /** Text of symbolic links. */
  public static final Color SYMLINK_FOREGROUND = new Color(0x00, 0x66, 0x99);
  /** Items known only by path, not (yet) found on the server. */
  public static final SimpleTextAttributes IMAGINARY = SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES;
  /** Every other column of size, time and permissions. */
  public static final SimpleTextAttributes ALTERNATIVE = SimpleTextAttributes.GRAYED_ATTRIBUTES;

  private UiConstants() {
  }
}
