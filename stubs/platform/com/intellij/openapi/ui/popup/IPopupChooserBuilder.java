// Stand-in for the IDE platform: what a builder of a popup choosing among items offers.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.util.Computable;
import com.intellij.util.Consumer;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Set;
import javax.swing.ListCellRenderer;

public interface IPopupChooserBuilder<T> {
  IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer);

  IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback);

  IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<? extends T>> callback);

  IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> callback);

  IPopupChooserBuilder<T> setSelectionMode(int selection);

  IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll);

  IPopupChooserBuilder<T> setFont(Font font);

  IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount);

  IPopupChooserBuilder<T> setAccessibleName(String title);

  IPopupChooserBuilder<T> withHintUpdateSupply();

  IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow);

  IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering);

  IPopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect);

  IPopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect);

  IPopupChooserBuilder<T> setResizable(boolean forceResizable);

  IPopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside);

  IPopupChooserBuilder<T> setMinSize(Dimension dimension);

  IPopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback);

  IPopupChooserBuilder<T> addListener(JBPopupListener listener);

  JBPopup createPopup();
}
