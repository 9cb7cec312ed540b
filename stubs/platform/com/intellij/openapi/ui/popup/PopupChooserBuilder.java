// Stand-in for the IDE platform: builds a popup that lets the user choose an item of a list.
package com.intellij.openapi.ui.popup;

import javax.swing.JComponent;
import javax.swing.JList;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JList<T> myList;
  /** The list, table or tree the user chooses in. */
  private final JComponent myChooser;
  private String myTitle;
  private Runnable myItemChosenCallback;

  public PopupChooserBuilder(JList<T> list) {
    myList = list;
    myChooser = list;
  }

  /** Chooses among the rows of [table]; an item is the value in a row's first column. */
  public PopupChooserBuilder(javax.swing.JTable table) {
    myList = null;
    myChooser = table;
  }

  /** Chooses among the nodes of [tree]. */
  public PopupChooserBuilder(javax.swing.JTree tree) {
    myList = null;
    myChooser = tree;
  }

  public PopupChooserBuilder<T> setTitle(String title) {
    myTitle = title;
    return this;
  }

  /** Runs when the user chooses an item (double-click). */
  public PopupChooserBuilder<T> setItemChoosenCallback(Runnable callback) {
    myItemChosenCallback = callback;
    return this;
  }

  private com.intellij.util.Consumer<? super T> myItemConsumer;
  private com.intellij.openapi.util.Computable<Boolean> myCancelCallback;
  private final java.util.List<JBPopupListener> myListeners = new java.util.ArrayList<>();
  private java.awt.Dimension myMinSize;

  /** Runs with the chosen item when the user chooses one (double-click). */
  @Override
  public IPopupChooserBuilder<T> setItemChosenCallback(com.intellij.util.Consumer<? super T> callback) {
    myItemConsumer = callback;
    return this;
  }

  /** Asked before the popup is cancelled; false keeps it open. */
  public PopupChooserBuilder<T> setCancelCallback(com.intellij.openapi.util.Computable<Boolean> callback) {
    myCancelCallback = callback;
    return this;
  }

  public PopupChooserBuilder<T> addListener(JBPopupListener listener) {
    myListeners.add(listener);
    return this;
  }

  private javax.swing.JScrollPane myScrollPane;
  /**
   * These window options are stored but never applied, since the popup here has no window; in the
   * platform they shape how the popup's window moves, sizes, takes focus and closes.
   */
  private boolean myMovable = true;
  private boolean myResizable;
  private boolean myRequestFocus = true;
  private boolean myModalContext = true;
  private boolean myAutoselectOnMouseMove = true;
  private boolean myAutoSelectIfEmpty = true;
  private boolean myCancelOnClickOutside = true;

  public PopupChooserBuilder<T> setMovable(boolean movable) { myMovable = movable; return this; }

  public PopupChooserBuilder<T> setResizable(boolean resizable) { myResizable = resizable; return this; }

  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { myRequestFocus = requestFocus; return this; }

  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { myModalContext = modalContext; return this; }

  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean autoselect) { myAutoselectOnMouseMove = autoselect; return this; }

  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoselect) { myAutoSelectIfEmpty = autoselect; return this; }

  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancel) { myCancelOnClickOutside = cancel; return this; }

  /** Rows the list shows before it scrolls. */
  @Override
  public IPopupChooserBuilder<T> setVisibleRowCount(int count) {
    if (myList != null) myList.setVisibleRowCount(count);
    return this;
  }

  @Override
  public IPopupChooserBuilder<T> setRenderer(javax.swing.ListCellRenderer<? super T> renderer) {
    if (myList != null) myList.setCellRenderer(renderer);
    return this;
  }

  /** The list the user chooses in. */
  public JComponent getChooserComponent() {
    return myChooser;
  }

  /** The scroll pane around the list, made on first use. */
  public javax.swing.JScrollPane getScrollPane() {
    if (myScrollPane == null) myScrollPane = new javax.swing.JScrollPane(myChooser);
    return myScrollPane;
  }

  public PopupChooserBuilder<T> setMinSize(java.awt.Dimension size) {
    myMinSize = size;
    return this;
  }

  /** The items selected in the chooser, in order. */
  @SuppressWarnings("unchecked")
  private java.util.List<T> getSelectedItems() {
    java.util.List<T> result = new java.util.ArrayList<>();
    if (myList != null) return myList.getSelectedValuesList();
    if (myChooser instanceof javax.swing.JTable table) {
      for (int row : table.getSelectedRows()) result.add((T)table.getValueAt(row, 0));
    }
    else if (myChooser instanceof javax.swing.JTree tree && tree.getSelectionPaths() != null) {
      for (javax.swing.tree.TreePath path : tree.getSelectionPaths()) result.add((T)path.getLastPathComponent());
    }
    return result;
  }

  private com.intellij.util.Consumer<? super java.util.Set<? extends T>> myItemsConsumer;
  private com.intellij.util.Function<? super T, String> myItemsNamer;
  private boolean myAutoPackHeightOnFiltering = true;

  /** Runs with the chosen items when the user chooses (double-click). */
  @Override
  public IPopupChooserBuilder<T> setItemsChosenCallback(com.intellij.util.Consumer<? super java.util.Set<? extends T>> callback) {
    myItemsConsumer = callback;
    return this;
  }

  /** Runs with each item the user selects in a list. */
  @Override
  public IPopupChooserBuilder<T> setItemSelectedCallback(com.intellij.util.Consumer<? super T> callback) {
    if (myList != null && callback != null) {
      myList.addListSelectionListener(e -> {
        if (!e.getValueIsAdjusting() && myList.getSelectedValue() != null) callback.consume(myList.getSelectedValue());
      });
    }
    return this;
  }

  @Override
  public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    if (myList != null) myList.setSelectionMode(selection);
    return this;
  }

  @Override
  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    if (myList != null) myList.setSelectedValue(preselection, shouldScroll);
    return this;
  }

  @Override
  public IPopupChooserBuilder<T> setFont(java.awt.Font font) {
    myChooser.setFont(font);
    return this;
  }

  public int getVisibleRowCount() {
    return myList != null ? myList.getVisibleRowCount() : 0;
  }

  @Override
  public IPopupChooserBuilder<T> setAccessibleName(String title) {
    myChooser.getAccessibleContext().setAccessibleName(title);
    return this;
  }

  /** Names items for the speed-search filter. */
  public PopupChooserBuilder<T> setNamerForFiltering(com.intellij.util.Function<? super T, String> namer) {
    myItemsNamer = namer;
    return this;
  }

  /** Turns on the speed-search filter, naming items with [namer]. */
  public PopupChooserBuilder<T> setFilteringEnabled(com.intellij.util.Function<Object, String> namer) {
    // Only the namer is stored: no filter field appears and the items are never filtered, unlike
    // the platform, which adds a speed-search filter to the chooser.
    myItemsNamer = namer;
    return this;
  }

  public com.intellij.util.Function<? super T, String> getItemsNamer() {
    return myItemsNamer;
  }

  public boolean isAutoselectOnMouseMove() {
    return myAutoselectOnMouseMove;
  }

  @Override
  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPack) {
    myAutoPackHeightOnFiltering = autoPack;
    return this;
  }

  public boolean isAutoPackHeightOnFiltering() {
    return myAutoPackHeightOnFiltering;
  }

  /** This stand-in has no background updater. */
  public com.intellij.openapi.ui.GenericListComponentUpdater<T> getBackgroundUpdater() {
    return null;
  }

  /** The component that gets the focus when the popup opens. */
  public JComponent getPreferableFocusComponent() {
    return myChooser;
  }

  /** Puts [component] in the middle of the popup's [contentPane]. */
  protected void addCenterComponentToContentPane(javax.swing.JPanel contentPane, JComponent component) {
    contentPane.add(component, java.awt.BorderLayout.CENTER);
  }

  // Options of the popup's window and decorations, which this stand-in's popup (no window) does not use.
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { return this; }

  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { return this; }

  public PopupChooserBuilder<T> setCouldPin(com.intellij.util.Processor<? super JBPopup> callback) { return this; }

  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { return this; }

  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { return this; }

  public PopupChooserBuilder<T> setCommandButton(com.intellij.ui.ActiveComponent commandButton) { return this; }

  public PopupChooserBuilder<T> registerKeyboardAction(javax.swing.KeyStroke keyStroke, java.awt.event.ActionListener actionListener) { return this; }

  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { return this; }

  public PopupChooserBuilder<T> setSettingButton(java.awt.Component button) { return this; }

  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { return this; }

  @Override
  public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }

  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(javax.swing.KeyStroke keyStroke) { return this; }

  public PopupChooserBuilder<T> setContentSplitter(com.intellij.ui.JBSplitter splitter) { return this; }

  public PopupChooserBuilder<T> setAdText(String ad) { return this; }

  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { return this; }

  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { return this; }

  public PopupChooserBuilder<T> setFocusOwners(java.awt.Component[] focusOwners) { return this; }

  public PopupChooserBuilder<T> setAlpha(float alpha) { return this; }

  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { return this; }

  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancel) { return this; }

  @Override
  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancel) { return this; }

  @Override
  public JBPopup createPopup() {
    JBPopup popup = createListPopup();
    if (myItemConsumer != null || myItemsConsumer != null) {
      myChooser.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          java.util.List<T> selected = getSelectedItems();
          // Only a double-click with something selected chooses here, and the popup stays open
          // with no listener told; in the platform, choosing also works by keyboard and closes the
          // popup.
          if (e.getClickCount() != 2 || selected.isEmpty()) return;
          if (myItemConsumer != null) myItemConsumer.consume(selected.get(0));
          if (myItemsConsumer != null) myItemsConsumer.consume(new java.util.LinkedHashSet<>(selected));
        }
      });
    }
    return popup;
  }

  private JBPopup createListPopup() {
    if (myItemChosenCallback != null) {
      myChooser.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) myItemChosenCallback.run();
        }
      });
    }
    // The returned popup opens no window: its show methods do nothing, so listeners never get
    // beforeShown, whereas the platform's popup shows a window and tells them before it does.
    return new JBPopup() {
      private boolean myDisposed;

      @Override
      public JComponent getContent() {
        return myChooser;
      }

      @Override
      public boolean isDisposed() {
        return myDisposed;
      }

      @Override
      public void addListener(JBPopupListener listener) {
        myListeners.add(listener);
      }

      @Override
      public void cancel() {
        if (myDisposed || (myCancelCallback != null && !Boolean.TRUE.equals(myCancelCallback.compute()))) return;
        dispose();
        for (JBPopupListener listener : myListeners) listener.onClosed(new LightweightWindowEvent(this));
      }

      @Override
      public void dispose() {
        myDisposed = true;
      }
    };
  }
}
