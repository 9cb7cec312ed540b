// Stand-in for the IDE platform: an editor of a document, with carets, selection, scrolling and folding
// kept in memory (one visual line per document line, no soft wraps).
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.*;
import com.intellij.openapi.editor.event.*;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.ex.FocusChangeListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class EditorImpl implements EditorEx {
  private final Document myDocument;
  private final Project myProject;
  private final VirtualFile myFile;
  private final JComponent myComponent = new JPanel();
  private final JComponent myContentComponent = new JPanel();
  private final EditorSettings mySettings = new EditorSettings();
  private final FoldingModelImpl myFoldingModel = new FoldingModelImpl();
  private final List<FocusChangeListener> myFocusListeners = new CopyOnWriteArrayList<>();
  private final List<SelectionListener> mySelectionListeners = new CopyOnWriteArrayList<>();
  private final List<CaretListener> myCaretListeners = new CopyOnWriteArrayList<>();
  private final List<VisibleAreaListener> myVisibleAreaListeners = new CopyOnWriteArrayList<>();
  private final List<CaretImpl> myCarets = new ArrayList<>();
  private Rectangle myVisibleArea = new Rectangle();
  private boolean myDisposed;
  private com.intellij.openapi.editor.markup.MarkupModel myMarkupModel;
  private JComponent myHeaderComponent;
  private boolean myPaintingSuppressed;

  /** Stops (true) or resumes (false) painting of the editor. */
  public void suppressPainting(boolean suppress) {
    myPaintingSuppressed = suppress;
  }

  public EditorImpl(Document document, Project project, VirtualFile file) {
    myDocument = document;
    myProject = project;
    myFile = file;
    myCarets.add(new CaretImpl());
  }

  private static <T> void addListener(List<T> list, T listener, Disposable parent) {
    list.add(listener);
    Disposer.register(parent, () -> list.remove(listener));
  }

  @Override public Document getDocument() { return myDocument; }

  @Override public synchronized com.intellij.openapi.editor.markup.MarkupModel getMarkupModel() {
    if (myMarkupModel == null) myMarkupModel = new MarkupModelImpl(myDocument);
    return myMarkupModel;
  }

  @Override public JComponent getHeaderComponent() { return myHeaderComponent; }

  @Override public void setHeaderComponent(JComponent header) { myHeaderComponent = header; }
  @Override public Project getProject() { return myProject; }
  @Override public VirtualFile getVirtualFile() { return myFile; }
  @Override public JComponent getComponent() { return myComponent; }
  @Override public JComponent getContentComponent() { return myContentComponent; }
  @Override public boolean isDisposed() { return myDisposed; }
  public void release() { myDisposed = true; }
  /**
   * This is a fixed 16 pixels, while the platform's editor takes the line height from its font
   * metrics.
   */
  @Override public int getLineHeight() { return 16; }
  /**
   * Block inlays are ignored here, unlike the platform, whose y also counts the inlays above the
   * line.
   */
  @Override public int visualLineToY(int visualLine) { return visualLine * getLineHeight(); }
  public EditorSettings getSettings() { return mySettings; }
  /**
   * The body is empty here, while the platform's editor reapplies its settings.
   */
  @Override public void reinitSettings() { }
  @Override public FoldingModel getFoldingModel() { return myFoldingModel; }
  @Override public CaretModel getCaretModel() { return myCaretModel; }
  @Override public ScrollingModel getScrollingModel() { return myScrollingModel; }
  /**
   * A new model is made on each call, unlike the platform, which returns the same model every
   * time.
   */
  @Override public SelectionModel getSelectionModel() {
    return new SelectionModel() {
      @Override public void addSelectionListener(SelectionListener listener, Disposable parent) { addListener(mySelectionListeners, listener, parent); }
      @Override public void setSelection(int startOffset, int endOffset) { myCaretModel.getPrimaryCaret().setSelection(startOffset, endOffset); }
    };
  }
  private final javax.swing.JScrollPane myScrollPane = new javax.swing.JScrollPane();
  private EditorKind myEditorKind = EditorKind.UNTYPED;
  /** The scroll pane the editor's content is shown in. */
  public javax.swing.JScrollPane getScrollPane() { return myScrollPane; }
  public EditorKind getEditorKind() { return myEditorKind; }
  public void setEditorKind(EditorKind kind) { myEditorKind = kind; }

  public void addFocusListener(FocusChangeListener listener, Disposable parentDisposable) {
    addListener(myFocusListeners, listener, parentDisposable);
  }

  @Override public LogicalPosition offsetToLogicalPosition(int offset) {
    int line = myDocument.getLineNumber(offset);
    return new LogicalPosition(line, offset - myDocument.getLineStartOffset(line));
  }

  /**
   * Folding and soft wraps are ignored, so the visual line equals the logical line; the platform's
   * editor maps through both.
   */
  @Override public VisualPosition offsetToVisualPosition(int offset, boolean leanForward, boolean beforeSoftWrap) {
    LogicalPosition pos = offsetToLogicalPosition(offset);
    return new VisualPosition(pos.line, pos.column, leanForward);
  }

  @Override public LogicalPosition visualToLogicalPosition(VisualPosition pos) {
    return new LogicalPosition(pos.line, pos.column, pos.leansRight);
  }

  private int logicalPositionToOffset(LogicalPosition pos) {
    int line = Math.max(0, Math.min(pos.line, myDocument.getLineCount() - 1));
    return Math.min(myDocument.getLineStartOffset(line) + pos.column, myDocument.getLineEndOffset(line));
  }

  @Override public TextRange calculateVisibleRange() {
    int last = myDocument.getLineCount() - 1;
    int first = Math.min(myVisibleArea.y / getLineHeight(), last);
    int end = Math.min((myVisibleArea.y + myVisibleArea.height) / getLineHeight(), last);
    return new TextRange(myDocument.getLineStartOffset(first), myDocument.getLineEndOffset(end));
  }

  private final ScrollingModel myScrollingModel = new ScrollingModel() {
    @Override public Rectangle getVisibleArea() { return new Rectangle(myVisibleArea); }

    @Override public void scrollToCaret(ScrollType scrollType) {
      scrollTo(myCaretModel.getPrimaryCaret().getLogicalPosition(), scrollType);
    }

    // The scroll type is ignored, and an off-screen line simply becomes the top line; the
    // platform's editor honours the type, for example by centering.
    @Override public void scrollTo(LogicalPosition pos, ScrollType scrollType) {
      int y = visualLineToY(pos.line);
      if (y < myVisibleArea.y || y + getLineHeight() > myVisibleArea.y + myVisibleArea.height) {
        setVisibleArea(new Rectangle(myVisibleArea.x, y, myVisibleArea.width, myVisibleArea.height));
      }
    }

    @Override public void addVisibleAreaListener(VisibleAreaListener listener, Disposable parentDisposable) {
      addListener(myVisibleAreaListeners, listener, parentDisposable);
    }
  };

  /** Sets the shown part of the editor, as a viewport resize or scroll does, and tells the listeners. */
  public void setVisibleArea(Rectangle area) {
    myVisibleArea = new Rectangle(area);
    VisibleAreaEvent event = new VisibleAreaEvent(this, area);
    for (VisibleAreaListener listener : myVisibleAreaListeners) listener.visibleAreaChanged(event);
  }

  private final CaretModel myCaretModel = new CaretModel() {
    @Override public VisualPosition getVisualPosition() { return getPrimaryCaret().getVisualPosition(); }
    @Override public List<Caret> getAllCarets() { return new ArrayList<>(myCarets); }
    @Override public Caret getPrimaryCaret() { return myCarets.get(myCarets.size() - 1); }

    @Override public Caret getCaretAt(VisualPosition pos) {
      for (CaretImpl caret : myCarets) {
        VisualPosition p = caret.getVisualPosition();
        if (p.line == pos.line && p.column == pos.column) return caret;
      }
      return null;
    }

    @Override public Caret addCaret(VisualPosition pos, boolean makePrimary) {
      if (getCaretAt(pos) != null) return null;
      CaretImpl caret = new CaretImpl();
      caret.moveTo(visualToLogicalPosition(pos));
      if (makePrimary) myCarets.add(caret); else myCarets.add(0, caret);
      for (CaretListener listener : myCaretListeners) listener.caretAdded(new CaretEvent(EditorImpl.this, caret));
      return caret;
    }

    @Override public boolean removeCaret(Caret caret) {
      if (myCarets.size() < 2 || !myCarets.remove(caret)) return false;
      for (CaretListener listener : myCaretListeners) listener.caretRemoved(new CaretEvent(EditorImpl.this, caret));
      return true;
    }

    @Override public void setCaretsAndSelections(List<CaretState> caretStates) {
      for (int i = 0; i < caretStates.size(); i++) {
        CaretState state = caretStates.get(i);
        CaretImpl caret;
        if (i < myCarets.size()) {
          caret = myCarets.get(i);
        }
        else {
          caret = new CaretImpl();
          myCarets.add(caret);
          for (CaretListener listener : myCaretListeners) listener.caretAdded(new CaretEvent(EditorImpl.this, caret));
        }
        LogicalPosition pos = state.getCaretPosition();
        caret.moveTo(new LogicalPosition(pos.line, pos.column + state.getVisualColumnAdjustment(), pos.leansForward));
        caret.setSelection(logicalPositionToOffset(state.getSelectionStart()), logicalPositionToOffset(state.getSelectionEnd()));
      }
      while (myCarets.size() > Math.max(1, caretStates.size())) removeCaret(myCarets.get(myCarets.size() - 1));
    }

    @Override public void addCaretListener(CaretListener listener, Disposable parentDisposable) {
      addListener(myCaretListeners, listener, parentDisposable);
    }

    // The listener is dropped, unlike the platform, which keeps it and calls it around caret
    // actions.
    @Override public void addCaretActionListener(CaretActionListener listener, Disposable parentDisposable) { }
  };

  private final class CaretImpl extends UserDataHolderBase implements Caret {
    private LogicalPosition myPosition = new LogicalPosition(0, 0);
    private int mySelectionStart;
    private int mySelectionEnd;

    @Override public Editor getEditor() { return EditorImpl.this; }
    @Override public int getOffset() { return logicalPositionToOffset(myPosition); }
    @Override public LogicalPosition getLogicalPosition() { return myPosition; }
    @Override public VisualPosition getVisualPosition() { return new VisualPosition(myPosition.line, myPosition.column, myPosition.leansForward); }
    @Override public int getSelectionStart() { return mySelectionStart; }
    @Override public int getSelectionEnd() { return mySelectionEnd; }

    @Override public void moveToOffset(int offset) {
      moveTo(offsetToLogicalPosition(offset));
    }

    void moveTo(LogicalPosition pos) {
      if (pos.equals(myPosition) && pos.leansForward == myPosition.leansForward) return;
      myPosition = pos;
      for (CaretListener listener : myCaretListeners) listener.caretPositionChanged(new CaretEvent(EditorImpl.this, this));
    }

    @Override public void setSelection(int startOffset, int endOffset) {
      if (startOffset == mySelectionStart && endOffset == mySelectionEnd) return;
      mySelectionStart = Math.min(startOffset, endOffset);
      mySelectionEnd = Math.max(startOffset, endOffset);
      for (SelectionListener listener : mySelectionListeners) listener.selectionChanged(new SelectionEvent(EditorImpl.this));
    }

    /**
     * The visual positions are ignored, unlike the platform's caret, which keeps them for
     * selections in virtual space.
     */
    @Override public void setSelection(VisualPosition startPosition, int startOffset, VisualPosition endPosition, int endOffset) {
      setSelection(startOffset, endOffset);
    }
  }
}
