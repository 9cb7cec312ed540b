// Stand-in for the IDE platform: look-and-feel helpers.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Font;

public final class UIUtil {
  private UIUtil() {
  }

  /** The component and all components inside it, parents before children. */
  public static java.util.List<java.awt.Component> uiTraverser(java.awt.Component root) {
    java.util.List<java.awt.Component> all = new java.util.ArrayList<>();
    java.util.ArrayDeque<java.awt.Component> stack = new java.util.ArrayDeque<>();
    if (root != null) stack.push(root);
    while (!stack.isEmpty()) {
      java.awt.Component c = stack.pop();
      all.add(c);
      if (c instanceof java.awt.Container) {
        java.awt.Component[] kids = ((java.awt.Container)c).getComponents();
        for (int i = kids.length - 1; i >= 0; i--) stack.push(kids[i]);
      }
    }
    return all;
  }

  public static Color getTableBackground() {
    Color color = javax.swing.UIManager.getColor("Table.background");
    return color != null ? color : Color.WHITE;
  }

  public static Color getTableSelectionBackground(boolean focused) {
    Color color = javax.swing.UIManager.getColor(focused ? "Table.selectionBackground" : "Table.selectionInactiveBackground");
    return color != null ? color : new Color(0x2675BF);
  }

  /** Marks a component as focused (or not) for painting, without moving the real focus. */
  public static void markAsFocused(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("JComponent.focused", value ? Boolean.TRUE : null);
  }

  public static Color getLabelDisabledForeground() {
    return Color.GRAY;
  }

  public static String getCssFontDeclaration(Font font, Color fgColor, Color linkColor, String liImg) {
    StringBuilder css = new StringBuilder("<style>body {font-family: '").append(font.getFamily())
      .append("'; font-size: ").append(font.getSize()).append("pt;");
    if (fgColor != null) css.append(" color: ").append(hex(fgColor)).append(';');
    css.append('}');
    if (linkColor != null) css.append(" a {color: ").append(hex(linkColor)).append(";}");
    return css.append("</style>").toString();
  }

  private static String hex(Color c) {
    return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
  }

  /** Runs [runnable] on the Swing event thread now, waiting for it when called from another thread. */
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      javax.swing.SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (java.lang.reflect.InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException)cause;
      if (cause instanceof Error) throw (Error)cause;
      throw new RuntimeException(cause);
    }
  }

  public static javax.swing.Icon getBalloonInformationIcon() {
    return javax.swing.UIManager.getIcon("OptionPane.informationIcon");
  }

  public static javax.swing.Icon getBalloonWarningIcon() {
    return javax.swing.UIManager.getIcon("OptionPane.warningIcon");
  }

  public static <T> T invokeAndWaitIfNeeded(com.intellij.openapi.util.Computable<T> computable) {
    java.util.concurrent.atomic.AtomicReference<T> result = new java.util.concurrent.atomic.AtomicReference<>();
    invokeAndWaitIfNeeded((Runnable)() -> result.set(computable.compute()));
    return result.get();
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (java.awt.EventQueue.isDispatchThread()) runnable.run();
    else java.awt.EventQueue.invokeLater(runnable);
  }
}
