package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.status.Callback;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.awt.FlowLayout;

/** A panel of the sharing settings over its model; it builds its components when first shown. */
public abstract class BasePanel<T extends Callback> extends JBPanel<BasePanel<T>> {
  /** How much room the panel has. */
  public enum LayoutMode {
    LARGE,
    SMALL
  }

  protected final T callback;
  protected LayoutMode layoutMode = LayoutMode.LARGE;
  private boolean initialized;

  @SuppressWarnings("unchecked")
  protected BasePanel(long key, Callback callback) {
    this.callback = (T)callback;
  }

  abstract void initComponents(long key);

  /** Builds the components once; later calls do nothing. */
  public void ensureInitialized(long key) {
    if (!initialized) {
      initialized = true;
      initComponents(key);
    }
  }

  public T getCallback() {
    return callback;
  }

  public void setLayoutMode(LayoutMode layoutMode) {
    this.layoutMode = layoutMode;
  }

  int getSidePadding(long key) {
    return JBUI.scale(layoutMode == LayoutMode.LARGE ? 24 : 16);
  }

  boolean isOverlayBanner() {
    return false;
  }

  void configureBanner(InlineBanner banner, long key) {
  }

  JBPanel createBannerContainer(long key) {
    return new JBPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  }
}
