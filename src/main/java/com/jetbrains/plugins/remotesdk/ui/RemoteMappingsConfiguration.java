/*
 * Edits and displays pairs of local and remote root paths for one remote SDK server. The Builder
 * reads the stored user-defined mappings for a prefix and server id, adds extra mappings grouped
 * by type, and turns them into MappingWrapper rows, optionally with a bold header row per group.
 * Those rows are either rendered as text (presentation string and HTML tooltip) or shown in a
 * modal dialog that hosts this class's table. Only user-defined rows can be added, edited or
 * removed, and only the other rows can be disabled. A Swing-thread alarm re-runs validation every
 * 300 ms and reports the result through a callback that switches the dialog's OK button. On OK,
 * the user rows become the new stored settings and the disabled rows are saved as a
 * local-to-remote map.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.execution.ExecutionException;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogBuilder;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteMappingsManager;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.RemoteSdkCredentials;
import com.intellij.remote.ext.CredentialsTypeEx;
import com.intellij.remote.ext.PathMappingType;
import com.intellij.ui.BooleanTableCellEditor;
import com.intellij.ui.BooleanTableCellRenderer;
import com.intellij.ui.ColoredTableCellRenderer;
import com.intellij.ui.JBColor;
import com.intellij.ui.SimpleColoredRenderer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.util.Alarm;
import com.intellij.util.Consumer;
import com.intellij.util.PairConsumer;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.ui.ChangesTrackingTableView;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.ListTableModel;
import com.intellij.util.ui.LocalPathCellEditor;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the table, its toolbar panel and the result of the last validation; the constructor builds
 * the UI at once and starts the repeating validation, which runs until the given disposable is
 * disposed.
 */
public class RemoteMappingsConfiguration  {
  /**
   * Rows stay in the order they were given: user-defined rows first, then each type group, because
   * sorting and up/down moves are turned off.
   */
  private ChangesTrackingTableView<MappingWrapper> myTable;
  @NotNull
  private final Project myProject;
  @Nullable
  private final RemoteCredentials myCredentials;
  /**
   * The two flags choose the columns; with myWithType an icon column takes index 0 and moves the
   * local path column to index 1.
   */
  private final boolean myWithDisabling;
  private final boolean myWithType;
  private ToolbarDecorator myToolbarDecorator;
  private JPanel myPanel;
  /**
   * Result of the last validateTable pass; any cell change sets it to false until the next timed
   * pass checks again.
   */
  private boolean myValidatedOk;
  /**
   * Optional; called after every validation pass with the new result, even when nothing changed.
   */
  private Consumer<Boolean> myValidationCallback;
  /**
   * Marker types compared with equals; user-defined rows are the only editable ones, and HEADER
   * rows hold a group's tooltip as their local root and an empty remote root.
   */
  private static final PathMappingType USER_DEFINED = new PathMappingType(AllIcons.Ide.Readwrite, "User-defined");
  private static final PathMappingType HEADER = new PathMappingType(null, "Header");
  /**
   * Local roots that appear more than once among user-defined rows, rebuilt on each validation and
   * read by the renderer to draw a red border.
   */
  private final Set<String> myDuplicateUserLocalPaths;
  /**
   * Position of the local column when there is no icon column; getLocalColumn adds one when the
   * icon column comes first.
   */
  private static final int LOCAL_INDEX = 0;
  private static final int REMOTE_INDEX = 1;
  private static final int DISABLED = 2;
  /**
   * Message from the last validation, or null when it passed.
   */
  private String myErrorText;

  public RemoteMappingsConfiguration(@NotNull Project project,
                                     @NotNull List<MappingWrapper> data,
                                     @Nullable RemoteCredentials credentials,
                                     boolean withDisabling,
                                     boolean withType,
                                     @NotNull Disposable disposable) {
    myValidatedOk = true;
    myProject = project;
    myCredentials = credentials;
    myWithDisabling = withDisabling;
    myWithType = withType;
    myDuplicateUserLocalPaths = new HashSet<String>();
    // createUI also schedules the repeating validation, so the disposable must be disposed to stop
    // it.
    createUI(data, disposable);
  }

  public void setValidationCallback(Consumer<Boolean> validationCallback) {
    myValidationCallback = validationCallback;
  }

  /**
   * For example, with the type column on, the local path is column 1, otherwise column 0.
   */
  private int getLocalColumn() {
    return myWithType ? LOCAL_INDEX + 1 : LOCAL_INDEX;
  }

  /**
   * Checks only user-defined rows for blank paths and duplicate local roots, then stores the
   * result, error text and duplicate set, repaints, and notifies the callback.
   */
  private void validateTable() {
    final ListTableModel<MappingWrapper> model = myTable.getListTableModel();
    final List<MappingWrapper> items = new ArrayList<MappingWrapper>(model.getItems());

    boolean editingLocal = false;
    int editingRow = -1;
    String editingValue = null;
    // A value typed into an open editor is not yet in the model, so it is read from the editor and
    // used in its row, and errors show up while the user is still typing.
    if (myTable.isEditing()) {
      // On user-defined rows only the local and remote columns can be edited, so any edit that is
      // not in the local column is treated as a remote-path edit.
      editingLocal = myTable.getEditingColumn() == getLocalColumn();
      editingRow = myTable.getEditingRow();
      final Object value = myTable.getCellEditor() == null ? null : myTable.getCellEditor().getCellEditorValue();
      // A non-string editor value becomes null, which then counts as an empty path.
      editingValue = value instanceof String ? (String) value : null;
    }


    // Holds the local roots seen so far; the second and later rows with the same root are added to
    // the duplicate set.
    final Set<String> duplicateControl = new HashSet<String>();
    myDuplicateUserLocalPaths.clear();
    myErrorText = null;
    boolean validatedOk = true;
    for (int i = 0; i < items.size(); i++) {
    // from all user specified find duplicate
      final MappingWrapper item = items.get(i);
      if (! USER_DEFINED.equals(item.getType())) continue;
      final String localRoot = editingLocal && editingRow == i ? editingValue : item.getMapping().getLocalRoot();
      final String remoteRoot = !editingLocal && editingRow == i ? editingValue : item.getMapping().getRemoteRoot();

      // A blank path fails validation with its own message. A duplicate found later keeps that
      // message, because validatedOk is already false by then.
      if (StringUtil.isEmptyOrSpaces(localRoot) || StringUtil.isEmptyOrSpaces(remoteRoot)) {
        validatedOk = false;
        myErrorText = "Some paths are empty";
      }
      // Example: rows ("/a","/r") and ("/a","/s") pass the blank check; the second row finds "/a"
      // already seen, so "/a" is marked as a duplicate and the duplicate message is set.
      if (duplicateControl.contains(localRoot)) {
        myDuplicateUserLocalPaths.add(localRoot);
        if (validatedOk) {
          myErrorText = "There are duplicate local user-defined paths";
        }
        validatedOk = false;
      }
      duplicateControl.add(localRoot);
    }

    // The repaint lets the renderer pick up the new duplicate set at once.
    myTable.revalidate();
    myTable.repaint();
    myValidatedOk = validatedOk;
    if (myValidationCallback != null) {
      myValidationCallback.consume(myValidatedOk);
    }
  }

  public boolean isValidatedOk() {
    return myValidatedOk;
  }

  public String getErrorText() {
    return myErrorText;
  }

  private void createUI(List<MappingWrapper> data, @NotNull Disposable disposable) {
    myTable = new ChangesTrackingTableView<MappingWrapper>() {
      @Override
      protected void onCellValueChanged(int row, int column, Object value) {
        // Any committed change marks the table as not validated until the next timed pass.
        myValidatedOk = false;
      }
      @Override
      protected void onEditingStopped() {
      }
    };
    myTable.setShowGrid(false);
    myTable.setIntercellSpacing(JBUI.emptySize());
    // Rows are 2 pixels taller than the larger of the warning icon and a text field, so both fit.
    myTable.setRowHeight(Math.max(UIUtil.getBalloonWarningIcon().getIconHeight() + 2,
                                  new JTextField().getPreferredSize().height + 2));

    // The rows are copied into a new list, so adding or removing rows does not change the caller's
    // list.
    final ListTableModel<MappingWrapper> model = new ListTableModel<MappingWrapper>(createColumns(), new ArrayList<MappingWrapper>(data));
    // Sorting is off so the user rows stay above the typed groups and row indexes match model
    // indexes.
    model.setSortable(false);
    myTable.setModelAndUpdateColumns(model);

    // Adds a blank user-defined row just above the first header row. When there is no header it
    // goes before the last row, e.g. index 2 when there are 3 rows, or at index 0 when the table
    // is empty.
    myToolbarDecorator = ToolbarDecorator.createDecorator(myTable).setAddAction(button -> {
      final ListTableModel<MappingWrapper> model1 = myTable.getListTableModel();
      int newRow = model1.getRowCount() == 0 ? 0 : model1.getRowCount() - 1;
      for (int i = 0; i < model1.getRowCount(); i++) {
        final MappingWrapper wrapper = model1.getRowValue(i);
        if (HEADER.equals(wrapper.getType())) {
          newRow = i;
          break;
        }
      }
      model1.insertRow(newRow, new MappingWrapper(USER_DEFINED, new PathMappingSettings.PathMapping(null, null)));
      myTable.getSelectionModel().setSelectionInterval(newRow, newRow);
      // Starts editing the new row's local cell and moves focus into the editor.
      myTable.editCellAt(newRow, getLocalColumn());
      final Component component = myTable.getEditorComponent();
      IdeFocusManager.getInstance(myProject).requestFocus(component, true);

      // Validates at once so the blank-path error shows up before the next timed pass.
      validateTable();
    }).setRemoveActionUpdater(e -> {
      final List<MappingWrapper> objects = myTable.getSelectedObjects();
      if (objects.isEmpty()) return false;

      for (MappingWrapper mappingWrapper : objects) {
        if (!USER_DEFINED.equals(mappingWrapper.getType())) return false;
      }
      return true;
    }).disableUpDownActions();

    myPanel = myToolbarDecorator.createPanel();
    // The alarm runs on the Swing thread and is cancelled when the disposable is disposed;
    // ModalityState.any() lets it run while the modal dialog is open.
    final Alarm alarm = new Alarm(Alarm.ThreadToUse.SWING_THREAD, disposable);
    alarm.addRequest(createValidateRequest(alarm), VALIDATION_INTERVAL, ModalityState.any());
  }

  /**
   * Each request validates and then queues a new copy of itself, which gives a check every
   * VALIDATION_INTERVAL until the alarm is disposed.
   */
  private Runnable createValidateRequest(final Alarm alarm) {
    return () -> {
      validateTable();
      alarm.addRequest(createValidateRequest(alarm), VALIDATION_INTERVAL, ModalityState.any());
    };
  }

  public JPanel getPanel() {
    return myPanel;
  }

  /**
   * Builds one of four layouts; the icon column is always first and the Disabled column always
   * last, which matches getLocalColumn.
   */
  private ColumnInfo[] createColumns() {
    if (! myWithDisabling && ! myWithType) {
      return new ColumnInfo[]{createLocalPathColumn(), createRemotePathColumn()};
    } else if (! myWithDisabling) {
      return new ColumnInfo[]{createIconColumn(), createLocalPathColumn(), createRemotePathColumn()};
    } else if (! myWithType) {
      return new ColumnInfo[]{createLocalPathColumn(), createRemotePathColumn(), createDisabledColumn()};
    }
    return new ColumnInfo[]{createIconColumn(), createLocalPathColumn(), createRemotePathColumn(), createDisabledColumn()};
  }

  private ColumnInfo createDisabledColumn() {
    return new ColumnInfo<MappingWrapper, Boolean>("Disabled") {
      @Override
      @Nullable
      public Boolean valueOf(MappingWrapper mappingWrapper) {
        // User-defined rows always show unchecked here, since they can be removed but not
        // disabled.
        return USER_DEFINED.equals(mappingWrapper.getType()) ? false : mappingWrapper.isDisabled();
      }

      @Override
      public boolean isCellEditable(MappingWrapper wrapper) {
        return ! USER_DEFINED.equals(wrapper.getType());
      }

      @Override
      public void setValue(MappingWrapper wrapper, Boolean value) {
        // Repeats the editability rule so a user-defined row's flag is never changed through this
        // column.
        if (! USER_DEFINED.equals(wrapper.getType())) {
          wrapper.setDisabled(value);
        }
      }

      @Override
      @Nullable
      public TableCellEditor getEditor(MappingWrapper mappingWrapper) {
        return new BooleanTableCellEditor(false);
      }

      @Override
      @Nullable
      public TableCellRenderer getRenderer(MappingWrapper wrapper) {
        return new BooleanTableCellRenderer();
      }
    };
  }

  private ColumnInfo createIconColumn() {
    return new ColumnInfo<MappingWrapper, Object>(" ") {
      // One renderer per icon column; it sets only the type's icon, so HEADER rows, whose icon is
      // null, stay blank.
      private final ColoredTableCellRenderer myRenderer = new ColoredTableCellRenderer() {
        @Override
        protected void customizeCellRenderer(JTable table, @Nullable Object value, boolean selected, boolean hasFocus, int row, int column) {
          if (value instanceof Icon) {
            setIcon((Icon) value);
          }
        }
      };
      @Override
      @Nullable
      public Object valueOf(MappingWrapper mappingWrapper) {
        return mappingWrapper.getType().getIcon();
      }
      @Override
      public int getWidth(JTable table) {
        // Sized from the warning icon, the same measure used for the row height.
        return UIUtil.getBalloonWarningIcon().getIconWidth() + 2;
      }

      @Override
      @Nullable
      public TableCellRenderer getRenderer(MappingWrapper item) {
        return myRenderer;
      }
    };
  }

  @NotNull
  private ColumnInfo<MappingWrapper, String> createRemotePathColumn() {
    return new ColumnInfo<MappingWrapper, String>("Remote Path") {
      // Compares remote roots with case taken into account.
      private final Comparator<MappingWrapper> myComparator =
        (o1, o2) -> StringUtil.compare(o1.getMapping().getRemoteRoot(), o2.getMapping().getRemoteRoot(), false);

      @Override
      @Nullable
      public String valueOf(MappingWrapper mapping) {
        return mapping.getMapping().getRemoteRoot();
      }

      @Override
      public boolean isCellEditable(MappingWrapper mapping) {
        // Only user-defined rows are editable; other rows come from the supplied groups.
        return USER_DEFINED.equals(mapping.myType);
      }

      @Override
      public void setValue(MappingWrapper mapping, String value) {
        mapping.getMapping().setRemoteRoot(value);
      }

      @Override
      @Nullable
      public TableCellEditor getEditor(MappingWrapper mapping) {
        // Without credentials no remote browser can be opened, so no custom editor is returned.
        if (myCredentials == null) {
          return null;
        }
        return new LocalPathCellEditor() {
          @Override
          protected ActionListener createActionListener(JTable table) {
            return e -> {
              // Opens a chooser on the remote host; only a non-blank choice replaces the text, so
              // cancelling keeps what was typed.
              final String file = RemoteSdkUtil.chooseRemoteFile(myProject, myCredentials, false);
              if (!StringUtil.isEmptyOrSpaces(file)) {
                myComponent.getChildComponent().setText(file);
              }
            };
          }
        };
      }

      @Override
      @Nullable
      public TableCellRenderer getRenderer(MappingWrapper mappingWrapper) {
        return new MyTableCellRenderer();
      }

      @Nullable
      @Override
      public Comparator<MappingWrapper> getComparator() {
        return myComparator;
      }
    };
  }

  /**
   * Shared by both path columns: gives non-user rows the label background, outlines duplicate
   * local roots in red and shows header text in bold.
   */
  private class MyTableCellRenderer extends SimpleColoredRenderer implements TableCellRenderer {
    @Override
    protected boolean shouldPaintBackground() {
      return true;
    }

    protected SimpleTextAttributes modifyAttributes(SimpleTextAttributes attributes) {
      return attributes;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean selected, boolean hasFocus,
                                                   final int row, final int column){
      // Clears any red border left from an earlier paint before deciding again.
      setBorder(null);  // null for table cell default border
      if (value == null) return this;

      // The view row is used as the model row, which is valid only because sorting is turned off.
      final MappingWrapper mapping = myTable.getListTableModel().getRowValue(row);
      if (mapping != null && ! USER_DEFINED.equals(mapping.getType())) {
        setBackground(UIUtil.getLabelBackground());
        setPaintFocusBorder(false);
      } else {
        setBackground(UIUtil.getTableBackground());
        // The red border goes only on the local column, when this row's local root is in the
        // duplicate set from the last validation.
        if (column == getLocalColumn() && mapping != null && myDuplicateUserLocalPaths.contains(StringUtil.notNullize(mapping.getMapping().getLocalRoot()))) {
          setBorder(BorderFactory.createLineBorder(JBColor.RED));
        }
      }
      if (mapping != null && HEADER.equals(mapping.getType())) {
        // Header rows show their group name, stored as the local root, in bold.
        append(value.toString(), SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES);
      } else {
        append(value.toString(), SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }
      return this;
    }
  }



  @NotNull
  private ColumnInfo<MappingWrapper, String> createLocalPathColumn() {
    return new ColumnInfo<MappingWrapper, String>("Local Path") {
      // Uses the same public comparator that outside code can use for local paths.
      private final Comparator<MappingWrapper> myComparator = LOCAL_PATH_COMPARATOR;

      @Override
      @Nullable
      public String valueOf(MappingWrapper mapping) {
        return mapping.getMapping().getLocalRoot();
      }

      @Override
      public boolean isCellEditable(MappingWrapper mapping) {
        return USER_DEFINED.equals(mapping.myType);
      }

      @Override
      public void setValue(MappingWrapper mapping, String value) {
        mapping.getMapping().setLocalRoot(value);
      }

      @Override
      @Nullable
      public TableCellEditor getEditor(MappingWrapper mapping) {
        // The local editor opens a local file chooser with this title.
        return new LocalPathCellEditor("Choose local path", myProject);
      }

      @Nullable
      @Override
      public Comparator<MappingWrapper> getComparator() {
        return myComparator;
      }

      @Override
      @Nullable
      public TableCellRenderer getRenderer(MappingWrapper wrapper) {
        return new MyTableCellRenderer();
      }
    };
  }

  /**
   * Delay in milliseconds between timed validation passes.
   */
  public static final int VALIDATION_INTERVAL = 300;
  /**
   * Compares local roots ignoring case when the file system is not case-sensitive, so "C:/A" and
   * "c:/a" are equal there.
   */
  public static final Comparator<MappingWrapper> LOCAL_PATH_COMPARATOR =
    (o1, o2) -> StringUtil.compare(o1.getMapping().getLocalRoot(), o2.getMapping().getLocalRoot(),
                                   ! SystemInfo.isFileSystemCaseSensitive);

  /**
   * Help topic id passed to the dialog.
   */
  public final static String HELP_ID = "remote.mappings";

  /**
   * Pairs one mapping with its type and a disabled flag; the flag is left out of equals and
   * hashCode.
   */
  private static class MappingWrapper {
    private final PathMappingType myType;
    private final PathMappingSettings.PathMapping myMapping;
    private boolean myIsDisabled;

    MappingWrapper(final PathMappingType type, final PathMappingSettings.PathMapping mapping) {
      myType = type;
      myMapping = mapping;
      myIsDisabled = false;
    }

    public boolean isDisabled() {
      return myIsDisabled;
    }

    public void setDisabled(boolean disabled) {
      myIsDisabled = disabled;
    }

    public PathMappingType getType() {
      return myType;
    }

    public PathMappingSettings.PathMapping getMapping() {
      return myMapping;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      MappingWrapper wrapper = (MappingWrapper)o;

      // Types are compared by reference here, while elsewhere in the file they are compared with
      // equals.
      if (myType != wrapper.myType) return false;
      if (myMapping != null ? !myMapping.equals(wrapper.myMapping) : wrapper.myMapping != null) return false;

      return true;
    }

    @Override
    public int hashCode() {
      int result = myType != null ? myType.hashCode() : 0;
      //noinspection ConstantConditions
      result = 31 * result + (myMapping != null ? myMapping.hashCode() : 0);
      return result;
    }
  }

  /**
   * Builder for displaying those things of whole mappings that are belong to SDK also deployment path
   */
  public static class Builder {
    @NotNull
    private final Project myProject;
    @NotNull
    private final String myPrefix;
    @NotNull
    private final String myServerId;
    @NotNull
    private final RemoteSdkAdditionalData mySdkAdditionalData;
    /**
     * Stored mappings for this prefix and server, read once in the constructor; when null there
     * are no user rows and no disabled map.
     */
    @Nullable
    private final RemoteMappingsManager.Mappings myMappings;
    /**
     * Extra mappings for each type. A HashMap is used, so groups come out in hash order, not the
     * order they were added.
     */
    private final Map<PathMappingType, List<PathMappingSettings.PathMapping>> myMap;
    private boolean myWithDisabling;
    private boolean myWithType;
    /**
     * Built once, using the project base path as it was at construction.
     */
    private final Comparator<MappingWrapper> myMappingsComparator;
    /**
     * Cached on the first getTooltipText call and never rebuilt afterwards, even after
     * configureAndSelect changes the stored mappings.
     */
    private String myTooltipText;
    private JComponent myDescriptionComponent;

    public Builder(@NotNull final Project project,
                   @NotNull final String prefix,
                   @NotNull final String serverId,
                   @NotNull final RemoteSdkAdditionalData sdkAdditionalData) {
      myProject = project;
      myPrefix = prefix;
      myServerId = serverId;
      mySdkAdditionalData = sdkAdditionalData;
      myMappings = RemoteMappingsManager.getInstance(project).getForServer(prefix, serverId);
      myMap = new HashMap<PathMappingType, List<PathMappingSettings.PathMapping>>();
      myMappingsComparator = createMappingsComparator();
    }

    public Builder withMappings(@NotNull final PathMappingType type, @NotNull final List<PathMappingSettings.PathMapping> mappings) {
      // User-defined rows come only from the stored settings; passing USER_DEFINED stores nothing
      // and returns null instead of this builder.
      if (USER_DEFINED.equals(type)) return null;
      // A second call with the same type replaces that type's earlier list.
      myMap.put(type, mappings);
      return this;
    }

    /**
     * For dialog
     */
    public Builder withDescriptionComponent(@NotNull final JComponent component) {
      myDescriptionComponent = component;
      return this;
    }

    public Builder setWithDisabling(boolean withDisabling) {
      myWithDisabling = withDisabling;
      return this;
    }

    public Builder setWithType(boolean withType) {
      myWithType = withType;
      return this;
    }

    /**
     * For presentation panel
     */
    @Nullable
    public String getPresentation() throws ExecutionException {
      // Builds rows without headers, since the presentation skips them anyway.
      return getPresentation(convertToWrappers(false));
    }

    /**
     * For presentation panel
     */
    @Nullable
    public String getPresentation(@NotNull final Collection<MappingWrapper> mappings) throws ExecutionException {
      // No rows gives null. If there are rows but every one is disabled or a header, the result is
      // "(Everything disabled)" instead.
      if (mappings.isEmpty()) {
        return null;
      }
      final List<MappingWrapper> list = new ArrayList<MappingWrapper>(mappings);
      // Sorts a copy with myMappingsComparator, so user-defined mappings and project-root mappings
      // come first in the text.
      Collections.sort(list, myMappingsComparator);
      final StringBuilder sb = new StringBuilder();
      for (MappingWrapper wrapper : list) {
        if (wrapper.isDisabled() || HEADER.equals(wrapper.getType())) continue;
        if (sb.length() > 0) {
          sb.append("; ");
        }
        // Entries are joined with "; " and use a plain-text placeholder, while the HTML tooltip
        // uses the escaped form.
        sb.append(present(wrapper.getMapping(), "<Project root>"));
      }
      if (sb.length() > 0) {
        return sb.toString();
      }
      return "(Everything disabled)";
    }

    @NotNull
    private Comparator<MappingWrapper> createMappingsComparator() {
      // Turns both local roots into forward-slash form and compares them as plain strings, e.g.
      // "C:\a" becomes "C:/a".
      final Comparator<MappingWrapper> baseComparator =
        (o1, o2) -> FileUtil.toSystemIndependentName(o1.getMapping().getLocalRoot()).compareTo(FileUtil.toSystemIndependentName(o2.getMapping().getLocalRoot()));

      // Without a project base path, rows are ordered only by local path, with no grouping by
      // type.
      if (myProject.getBasePath() == null) {
        return baseComparator;
      }
      final File projectFile = new File(myProject.getBasePath());

      final Comparator<MappingWrapper> comparator = (o1, o2) -> {
        // Order: user-defined rows before any other type, other types by tooltip text
        // (case-sensitive), then the mapping whose local root is the project directory, then by
        // path.
        if (! o1.getType().equals(o2.getType())) {
          if (USER_DEFINED.equals(o1.getType()) || USER_DEFINED.equals(o2.getType())) {
            return USER_DEFINED.equals(o1.getType()) ? -1 : 1;
          }
          final int byType = StringUtil.compare(o1.getType().getTooltip(), o2.getType().getTooltip(), false);
          if (byType != 0) return byType;
        }
        if (FileUtil.filesEqual(projectFile, new File(o1.getMapping().getLocalRoot()))) {
          return -1;
        } else if (FileUtil.filesEqual(projectFile, new File(o2.getMapping().getLocalRoot()))) {
          return 1;
        }
        return baseComparator.compare(o1, o2);
      };

      return comparator;
    }

    /**
     * Lists enabled rows, including headers, one per line with an empty line before every header
     * except the first, and shows header names in bold.
     */
    public String getTooltipText() {
      if (myTooltipText == null) {
        List<MappingWrapper> wrappers = new ArrayList<MappingWrapper>(convertToWrappers(true));
        final StringBuilder sb = new StringBuilder();
        for (MappingWrapper wrapper : wrappers) {
          if (wrapper.isDisabled()) continue;
          if (sb.length() > 0) {
            sb.append("\n");
          }
          if (HEADER.equals(wrapper.getType())) {
            if (sb.length() > 0) {
              sb.append("\n");
            }
            sb.append("<b>").append(wrapper.getMapping().getLocalRoot()).append("</b>");
            continue;
          }
          sb.append(present(wrapper.getMapping(), "&lt;Project root&gt;"));
        }

        myTooltipText = sb.toString();
      }
      return myTooltipText;
    }

    private String present(final PathMappingSettings.PathMapping mapping, @NotNull final String projectRoot) {
      return RemoteMappingsUIUtil.present(myProject, mapping, projectRoot);
    }

    /**
     * Opens the editing dialog for all rows, including headers. On OK it saves the user rows and
     * the disabled rows for this server and returns the new presentation string; on cancel it
     * returns null and saves nothing.
     */
    public String configureAndSelect() throws ExecutionException {
      final List<MappingWrapper> list = convertToWrappers(true);
      final Disposable disposable = Disposer.newDisposable();
      RemoteSdkCredentials credentials = null;
      // Credentials are fetched unless the connection type is a CredentialsTypeEx that declines
      // remote credentials; without them the remote column has no browse editor.
      if (!(mySdkAdditionalData.getRemoteConnectionType() instanceof CredentialsTypeEx)
          || ((CredentialsTypeEx)mySdkAdditionalData.getRemoteConnectionType()).useRemoteCredentials()) {
        try {
          credentials = mySdkAdditionalData.getRemoteSdkCredentials(myProject, true);
        }
        catch (InterruptedException e) {
          // An interruption while fetching credentials is rethrown as an ExecutionException.
          throw new ExecutionException(e);
        }
      }
      final RemoteMappingsConfiguration configuration = new RemoteMappingsConfiguration(myProject, list, credentials, myWithDisabling, myWithType, disposable);
      final DialogBuilder builder = new DialogBuilder();
      builder.setTitle("Edit Project Path Mappings");
      final JPanel wrapperPanel = new JPanel(new BorderLayout());
      wrapperPanel.add(configuration.getPanel(), BorderLayout.CENTER);

      final JPanel wrapperPanel2 = new JPanel(new BorderLayout());
      // A bottom strip under the table that holds the optional description component on its right.
      wrapperPanel.add(wrapperPanel2, BorderLayout.SOUTH);
      if (myDescriptionComponent != null) {
        wrapperPanel2.add(myDescriptionComponent, BorderLayout.EAST);
        myDescriptionComponent.setAlignmentX(1.0f);
      }

      builder.setCenterPanel(wrapperPanel);
      // Keying the dimension service by class name makes every such dialog share its saved size.
      builder.setDimensionServiceKey(RemoteMappingsConfiguration.class.getName());
      builder.setPreferredFocusComponent(configuration.myTable);
      // Tying the disposable to the dialog stops the validation alarm when the dialog closes.
      builder.addDisposable(disposable);
      builder.setHelpId(HELP_ID);

      // Every validation pass sets the OK button and the error text shown under the panel.
      configuration.setValidationCallback(aBoolean -> {
        builder.setOkActionEnabled(aBoolean);
        builder.setErrorText(configuration.getErrorText(), configuration.getPanel());
      });

      if (! builder.showAndGet()) {
        return null;
      }
      final ListTableModel<MappingWrapper> model = configuration.myTable.getListTableModel();
      final List<PathMappingSettings.PathMapping> settings = new ArrayList<PathMappingSettings.PathMapping>();
      final Map<String, String> disabled = new HashMap<String, String>();
      // User rows become the new settings. Other rows are saved only when disabled, keyed by local
      // root, so a later disabled row with the same local root replaces an earlier one. Header
      // rows are never disabled, so they are skipped.
      for (MappingWrapper item : model.getItems()) {
        if (USER_DEFINED.equals(item.getType())) {
          settings.add(item.getMapping());
        } else if (item.isDisabled()) {
          disabled.put(item.getMapping().getLocalRoot(), item.getMapping().getRemoteRoot());
        }
      }
      RemoteMappingsManager.Mappings newMappings =
        RemoteMappingsManager.getInstance(myProject).create(myPrefix, myServerId, settings.isEmpty() ? Collections.emptyList() : settings);
      if (! disabled.isEmpty()) {
        newMappings.setDisabled(disabled);
      }
      // Replaces the stored mappings for this prefix and server.
      RemoteMappingsManager.getInstance(myProject).setForServer(newMappings);
      // Passes the edited rows; the presentation skips their header rows.
      return getPresentation(model.getItems());
    }

    @NotNull
    private List<MappingWrapper> convertToWrappers(final boolean withHeaders) {
      // Disabled entries come from the stored mappings, as a map from local root to remote root.
      final Map<String, String> disabled = myMappings == null ? Collections.emptyMap() : myMappings.getDisabled();
      final List<MappingWrapper> list = new ArrayList<MappingWrapper>();

      PairConsumer<PathMappingType, PathMappingSettings.PathMapping> adder = (type, mapping) -> {
        final MappingWrapper wrapper = new MappingWrapper(type, mapping);
        // A row is disabled only when the stored map sends its local root to exactly its remote
        // root; with {"/a":"/r"}, the row ("/a","/r") is disabled but ("/a","/s") is not.
        wrapper.setDisabled(Comparing.equal(disabled.get(mapping.getLocalRoot()), mapping.getRemoteRoot()));
        list.add(wrapper);
      };

      // first user
      if (myMappings != null) {
        for (PathMappingSettings.PathMapping mapping : myMappings.getSettings()) {
          adder.consume(USER_DEFINED, mapping);
        }
      }
      for (Map.Entry<PathMappingType, List<PathMappingSettings.PathMapping>> entry : myMap.entrySet()) {
        final PathMappingType type = entry.getKey();
        final List<PathMappingSettings.PathMapping> mappings = entry.getValue();
        // Empty groups get no header row.
        if (mappings.isEmpty()) continue;

        if (withHeaders) {
          // A header row holds the type's tooltip as its local root and an empty remote root, so
          // the renderer and the tooltip show the group name.
          list.add(new MappingWrapper(HEADER, new PathMappingSettings.PathMapping(type.getTooltip(), "")));
        }
        for (PathMappingSettings.PathMapping mapping : mappings) {
          adder.consume(type, mapping);
        }
      }

      return list;
    }
  }
}
