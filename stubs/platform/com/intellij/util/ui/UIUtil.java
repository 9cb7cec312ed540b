// Stand-in for the IDE platform: look-and-feel helpers.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Font;

public final class UIUtil {
  private UIUtil() {
  }

  /** The component and all components inside it, parents before children. */
  public static com.intellij.util.containers.JBTreeTraverser<java.awt.Component> uiTraverser(java.awt.Component root) {
    return new com.intellij.util.containers.JBTreeTraverser<>(root, c -> c instanceof java.awt.Container
                                                                          ? java.util.Arrays.asList(((java.awt.Container)c).getComponents())
                                                                          : java.util.List.<java.awt.Component>of());
  }

  /** [color] with the given alpha (0..255). */
  public static Color toAlpha(Color color, int alpha) {
    Color base = color != null ? color : Color.BLACK;
    return new Color(base.getRed(), base.getGreen(), base.getBlue(), Math.max(0, Math.min(255, alpha)));
  }

  /** Lays out [component] and every container inside it. */
  public static void layoutRecursively(java.awt.Component component) {
    if (!(component instanceof java.awt.Container)) return;
    java.awt.Container container = (java.awt.Container)component;
    container.doLayout();
    for (java.awt.Component child : container.getComponents()) layoutRecursively(child);
  }

  /** Sets [cursor] on [component] unless it already has it. */
  public static void setCursor(java.awt.Component component, java.awt.Cursor cursor) {
    if (component != null && component.getCursor() != cursor) component.setCursor(cursor);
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

  /** Sides (SideBorder flags) of a scroll pane's border that are kept when the pane sits in a panel. */
  public static final com.intellij.openapi.util.Key<Integer> KEEP_BORDER_SIDES = com.intellij.openapi.util.Key.create("KEEP_BORDER_SIDES");

  /** Whether [e] is a plain left click (no modifiers but the platform's selection ones) of event type [expectedId]. */
  public static boolean isActionClick(java.awt.event.MouseEvent e, int expectedId) {
    return e.getID() == expectedId && javax.swing.SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger();
  }

  /** Whether a key that extends or toggles the selection (Shift, Ctrl, Meta) is held in [e]. */
  public static boolean isSelectionButtonDown(java.awt.event.MouseEvent e) {
    return e.isShiftDown() || e.isControlDown() || e.isMetaDown();
  }

  public static Color getTextFieldBackground() {
    Color color = javax.swing.UIManager.getColor("TextField.background");
    return color != null ? color : Color.WHITE;
  }
}
