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

  /** The arrow shown between the two sides of a mapping. */
  public static String rightArrow() {
    return "\u2192";
  }

  /** Where the mnemonic sits in a text that marks it with '&' or '_' before the letter; -1 for none. */
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    if (index < 0) index = text.indexOf('_');
    return index >= 0 && index < text.length() - 1 ? index : -1;
  }

  /** The text without its mnemonic mark. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  /** The font of list items. */
  public static java.awt.Font getListFont() {
    java.awt.Font font = javax.swing.UIManager.getFont("List.font");
    return font != null ? font : new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12);
  }

  public static Color getTreeBackground() {
    Color color = javax.swing.UIManager.getColor("Tree.background");
    return color != null ? color : Color.WHITE;
  }

  /** Drops the border of the scroll pane the component is or sits in. */
  public static void removeScrollBorder(java.awt.Component component) {
    javax.swing.JScrollPane pane = component instanceof javax.swing.JScrollPane ? (javax.swing.JScrollPane)component
      : (javax.swing.JScrollPane)javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, component);
    if (pane != null) pane.setBorder(null);
  }

  public static Color getListSelectionBackground(boolean focused) {
    return focused ? new Color(0x2675BF) : new Color(0xD5D5D5);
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

  /** Font sizes of the look and feel: NORMAL is the label size, SMALL and MINI smaller ones. */
  public enum FontSize { NORMAL, SMALL, MINI }

  public static float getFontSize(FontSize size) {
    java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
    float normal = font == null ? 13f : font.getSize2D();
    return switch (size) {
      case NORMAL -> normal;
      case SMALL -> normal - 2f;
      case MINI -> normal - 4f;
    };
  }

  /** The component that should get the focus inside [component]: the first focusable showing one, depth first. */
  public static javax.swing.JComponent getPreferredFocusedComponent(javax.swing.JComponent component) {
    for (java.awt.Component child : uiTraverser(component)) {
      if (child instanceof javax.swing.JComponent && child != component && child.isFocusable() && child.isShowing()) {
        return (javax.swing.JComponent)child;
      }
    }
    return null;
  }

  public static void drawImage(java.awt.Graphics g, java.awt.Image image, int x, int y, java.awt.image.ImageObserver observer) {
    g.drawImage(image, x, y, observer);
  }

  public static Color getTreeTextBackground() {
    Color color = javax.swing.UIManager.getColor("Tree.textBackground");
    return color == null ? Color.WHITE : color;
  }

  public static Color getLabelBackground() {
    Color color = javax.swing.UIManager.getColor("Label.background");
    return color == null ? Color.WHITE : color;
  }

  /** Whether [rootPane] belongs to a dialog window. */
  public static boolean isDialogRootPane(javax.swing.JRootPane rootPane) {
    return rootPane != null && rootPane.getParent() instanceof java.awt.Dialog;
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
