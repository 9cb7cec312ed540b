/*
 * Shows a generated file beside the sources its source map names, and highlights the ranges that
 * map to each other in both directions. Caret moves, and Shift-held mouse moves in the generated
 * editor, store a pending position and restart a 100 ms alarm. When the alarm fires, a generated
 * position goes to highlightSource and a source position goes to highlightGenerated. Each combo
 * box item creates its source editor on first use and keeps it, and the editor sits at index 1 of
 * the right panel below the combo box. Every range highlight is recorded per markup model so the
 * next pass can remove it, and the highlight paths dereference editorListModel and rightPanel,
 * which only createMainComponent sets.
 */
package com.jetbrains.javascript.debugger.sourcemap.visualizer

import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.event.CaretAdapter
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.event.EditorMouseMotionAdapter
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.MarkupModel
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.ComboboxSpeedSearch
import com.intellij.ui.JBSplitter
import com.intellij.ui.ListCellRendererWrapper
import com.intellij.util.SingleAlarm
import com.intellij.util.Url
import com.intellij.util.containers.MultiMap
import com.intellij.util.ui.UIUtil
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.JavaScriptDebugAware
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess

import java.awt.BorderLayout
import java.awt.Font
import java.awt.event.ItemEvent
import java.awt.event.ItemListener

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

import org.jetbrains.debugger.sourcemap.MappingEntry
import org.jetbrains.debugger.sourcemap.MappingList
import org.jetbrains.debugger.sourcemap.SourceMap

/**
 * When sourceFileFinder is null, SourceFileFinderImpl resolves source URLs; the given disposable
 * owns the generated text editor and every source editor created later.
 */
class SourceMapInspector(private val map: SourceMap, generatedFile: VirtualFile, private val project: Project, private val disposable: Disposable, sourceFileFinder: SourceFileFinder?) {
  internal var generatedTextEditor: TextEditor
  val generatedEditor: EditorEx

  private var rightPanel: JPanel? = null

  private val alarm: SingleAlarm

  /**
   * Pending position waiting for the alarm or for the first ancestorAdded; the flag below says
   * whether it came from a source editor (true) or the generated editor (false).
   */
  private var positionToSelect: LogicalPosition? = null
  private var positionToSelectIsSource = false
  private var editorListModel: CollectionComboBoxModel<EditorListItem>? = null

  /**
   * Every highlighter added by addSelectedHighlighter, grouped by the markup model it lives in, so
   * removeHighlighters can clear both editors in one pass.
   */
  private val currentHighlighters = MultiMap.createSmart<MarkupModel, RangeHighlighter>()
  private val sourceFileFinder: SourceFileFinder

  init {
    generatedTextEditor = TextEditorProvider.getInstance().createEditor(project, generatedFile) as TextEditor
    generatedEditor = generatedTextEditor.editor as EditorEx
    this.sourceFileFinder = sourceFileFinder ?: SourceFileFinderImpl()

    Disposer.register(disposable, generatedTextEditor)
    setupEditor(generatedEditor)
    // highlightSource later reuses this label to show the mapped source line:column.
    generatedEditor.headerComponent = JLabel("0:0", SwingConstants.RIGHT)
    SourceMapVisualizer.addMarkersToGeneratedFile(map, generatedEditor.markupModel)

    // The runnable takes the pending position and clears it before highlighting, so a burst of
    // caret moves ends in one highlight for the last position only.
    alarm = SingleAlarm(Runnable {
      val position = positionToSelect
      if (position != null) {
        positionToSelect = null
        if (positionToSelectIsSource) {
          highlightGenerated(position)
        }
        else {
          highlightSource(position)
        }
      }
    }, 100)

    // moving the mouse with Shift held highlights the mapping under the pointer
    generatedEditor.addEditorMouseMotionListener(object : EditorMouseMotionAdapter() {
      override fun mouseMoved(e: EditorMouseEvent) {
        if (e.mouseEvent.isShiftDown) {
          scheduleHighlight(e.editor.xyToLogicalPosition(e.mouseEvent.point), false)
        }
      }
    })
    generatedEditor.caretModel.addCaretListener(object : CaretAdapter() {
      override fun caretPositionChanged(event: CaretEvent) {
        scheduleHighlight(event.newPosition, false)
      }
    })
  }

  /**
   * Overwrites any earlier pending position; cancelAndRequest restarts the delay, so three caret
   * moves within 100 ms highlight only the third.
   */
  private fun scheduleHighlight(position: LogicalPosition, positionToSelectIsSource: Boolean) {
    positionToSelect = position
    this.positionToSelectIsSource = positionToSelectIsSource
    alarm.cancelAndRequest()
  }

  /**
   * Builds one item per entry of map.sources, with item index i equal to the source index that
   * mappings carry. The font is italic when the source can't be resolved, bold when it is project
   * content outside libraries, and plain otherwise.
   */
  fun createMainComponent(selectedSourceUrl: Url?): JComponent {
    val items = mutableListOf<EditorListItem>()
    val urls = map.sources
    val projectFileIndex = ProjectRootManager.getInstance(project).fileIndex
    var selectedIndex = -1
    for (i in urls.indices) {
      val url = urls[i]
      val sourceFile = sourceFileFinder.find(url)
      val font = when {
        sourceFile == null -> UIUtil.getListFont().deriveFont(Font.ITALIC)
        projectFileIndex.isInContent(sourceFile) && !projectFileIndex.isInLibrarySource(sourceFile) && !projectFileIndex.isInLibraryClasses(sourceFile) -> UIUtil.getListFont().deriveFont(Font.BOLD)
        else -> UIUtil.getListFont()
      }

      items.add(EditorListItem(i, sourceFile, font, if (sourceFile == null) url.toDecodedForm() else getFileTitle(sourceFile)))
      // The first URL equal to selectedSourceUrl wins; with no match selectedIndex stays -1.
      if (selectedIndex == -1 && selectedSourceUrl != null && selectedSourceUrl == url) {
        selectedIndex = i
      }
    }

    editorListModel = CollectionComboBoxModel(items)

    val comboBox = ComboBox(editorListModel, 100)
    object : ComboboxSpeedSearch(comboBox) {
      override fun getElementText(element: Any?): String? = element?.toString()
    }

    comboBox.renderer = object : ListCellRendererWrapper<EditorListItem>() {
      override fun customize(list: JList<*>?, value: EditorListItem?, index: Int, selected: Boolean, hasFocus: Boolean) {
        setText(value?.toString())
      }
    }
    // Deselection events are ignored, so each selection change is handled once, for the newly
    // selected item.
    comboBox.addItemListener(object : ItemListener {
      override fun itemStateChanged(e: ItemEvent) {
        if (e.stateChange != ItemEvent.SELECTED) {
          return
        }

        val selectedItem = e.item as? EditorListItem ?: return
        // Index 0 holds the combo box, so anything at index 1 is the previously shown source
        // editor.
        if (rightPanel!!.componentCount > 1) {
          rightPanel!!.remove(1)
        }

        if (selectedItem.editor == null && selectedItem.file != null) {
          selectedItem.editor = createSourceEditor(selectedItem.file!!)
        }
        if (selectedItem.editor != null) {
          rightPanel!!.add(selectedItem.editor!!.component, BorderLayout.CENTER, 1)
        }

        // An unresolved source starts at 0:0. Otherwise the first extension that returns an
        // element wins, then the file's own navigation element, and its text offset becomes line
        // and column: offset 57 on a line starting at 50 gives column 7.
        val sourcePosition: LogicalPosition
        if (selectedItem.file == null) {
          sourcePosition = LogicalPosition(0, 0)
        }
        else {
          val psiFile = PsiManager.getInstance(project).findFile(selectedItem.file!!)
          var element: PsiElement? = null
          for (handler in JavaScriptDebugAware.EP_NAME.extensions) {
            element = handler.getNavigationElementForSourcemapInspector(psiFile!!)
            if (element != null) {
              break
            }
          }
          if (element == null) {
            element = psiFile!!.navigationElement
          }

          val offset = element!!.textOffset
          val document = selectedItem.editor!!.document
          val line = document.getLineNumber(offset)
          sourcePosition = LogicalPosition(line, offset - document.getLineStartOffset(line))
        }

        // Before the splitter exists the panel has no parent, so the position is stored and the
        // ancestor listener highlights it once the generated editor is shown.
        if (rightPanel!!.parent != null) {
          rightPanel!!.revalidate()
          rightPanel!!.repaint()
          highlightGenerated(sourcePosition)
        }
        else {
          positionToSelect = sourcePosition
          positionToSelectIsSource = true
        }
      }
    })

    rightPanel = JPanel(BorderLayout())
    rightPanel!!.add(comboBox, BorderLayout.PAGE_START)
    // Setting the selection here runs the item listener while rightPanel has no parent, so it
    // takes the deferred branch above.
    comboBox.selectedIndex = selectedIndex

    val splitter = JBSplitter()
    splitter.splitterProportionKey = "SourceMapInspector.splitter"
    splitter.firstComponent = generatedEditor.component
    splitter.secondComponent = rightPanel
    // The listener removes itself first, so it acts only on the first time the generated editor
    // joins a hierarchy, and it treats the pending position as a source position.
    generatedEditor.component.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent) {
        generatedEditor.component.removeAncestorListener(this)
        if (positionToSelect == null) {
          return
        }

        highlightGenerated(positionToSelect!!)
        positionToSelect = null
        positionToSelectIsSource = false
      }
    })
    return splitter
  }

  /**
   * Carets in source editors schedule with the source flag set, so the alarm routes their
   * positions to highlightGenerated.
   */
  private fun createSourceEditor(virtualFile: VirtualFile): EditorEx {
    val editor = TextEditorProvider.getInstance().createEditor(project, virtualFile) as TextEditor
    val sourceEditor = editor.editor as EditorEx
    setupEditor(sourceEditor)
    sourceEditor.caretModel.addCaretListener(object : CaretAdapter() {
      override fun caretPositionChanged(event: CaretEvent) {
        scheduleHighlight(event.newPosition, true)
      }
    })
    Disposer.register(disposable, editor)
    return sourceEditor
  }

  /**
   * Old highlights are cleared first, so a source position without a mapping just leaves both
   * editors unhighlighted. A match highlights the source editor if one is open. It then highlights
   * the generated range of each entry on the same source line at or after the selected column, up
   * to the next mapping, and centers the generated editor on it.
   */
  private fun highlightGenerated(sourcePosition: LogicalPosition) {
    removeHighlighters()
    val item = editorListModel!!.selected!!
    val mappings = map.getMappingsOrderedBySource(item.sourceIndex)
    val index = mappings.indexOf(sourcePosition.line, sourcePosition.column)
    if (index == -1) {
      return
    }

    val mapping = mappings.get(sourcePosition.line, sourcePosition.column)!!
    item.editor?.let { addSelectedHighlighter(it, mapping, mappings) }

    val nextMapping = mappings.getNextOnTheSameLine(index)
    mappings.processMappingsInLine(mapping.sourceLine, object : MappingList.MappingsProcessorInLine {
      override fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean {
        if (entry.sourceColumn >= mapping.sourceColumn) {
          addSelectedHighlighter(generatedEditor, entry, map.mappings)
        }

        // Returning false stops the walk: after the entry just before nextMapping, or at the
        // line's end.
        return nextEntry !== nextMapping && nextEntry != null
      }
    })
    generatedEditor.scrollingModel.scrollTo(LogicalPosition(mapping.generatedLine, mapping.generatedColumn), ScrollType.CENTER)
  }

  /**
   * Highlighters that are no longer valid are skipped rather than removed; the record is then
   * emptied either way.
   */
  private fun removeHighlighters() {
    if (currentHighlighters.isEmpty) {
      return
    }

    for (model in currentHighlighters.keySet()) {
      for (highlighter in currentHighlighters.get(model)) {
        if (highlighter.isValid) {
          model.removeHighlighter(highlighter)
        }
      }
    }
    currentHighlighters.clear()
  }

  /**
   * The list passed in decides which side of the mapping is read, so callers pair a source editor
   * with the source-ordered list and generatedEditor with map.mappings. For example, line start
   * 200 plus column 4 gives start offset 204, and the end offset comes from getEndOffset.
   */
  private fun addSelectedHighlighter(editor: Editor, mapping: MappingEntry, mappings: MappingList) {
    val lineStartOffset = editor.document.getLineStartOffset(mappings.getLine(mapping))
    addSelectedHighlighter(editor.markupModel, lineStartOffset + mappings.getColumn(mapping), mappings.getEndOffset(mapping, lineStartOffset, editor.document))
  }

  /**
   * An empty range adds nothing and a reversed one throws; layer 6100 is the highlighter's layer
   * within the markup model.
   */
  private fun addSelectedHighlighter(highlighterModel: MarkupModel, startOffset: Int, endOffset: Int) {
    if (startOffset == endOffset) {
      return
    }
    if (endOffset < startOffset) {
      throw IllegalStateException()
    }
    currentHighlighters.putValue(highlighterModel, highlighterModel.addRangeHighlighter(startOffset, endOffset, 6100, SourceMapVisualizer.SELECTED_MARKER, HighlighterTargetArea.EXACT_RANGE))
  }

  /**
   * The header label is reused when it is a JLabel, created when there is no header, and otherwise
   * placed under the existing header in a wrapper panel.
   */
  private fun highlightSource(generatedPosition: LogicalPosition) {
    removeHighlighters()
    val mapping = map.mappings.get(generatedPosition.line, generatedPosition.column)
    val header = generatedEditor.headerComponent
    val label: JLabel
    if (header is JLabel) {
      label = header
    }
    else if (header == null) {
      label = JLabel("0:0", SwingConstants.RIGHT)
      generatedEditor.headerComponent = label
    }
    else {
      val wrapper = JPanel(BorderLayout())
      wrapper.add(header, BorderLayout.PAGE_START)
      label = JLabel("0:0", SwingConstants.RIGHT)
      wrapper.add(label, BorderLayout.PAGE_END)
      generatedEditor.headerComponent = wrapper
    }

    // A source index of -1 marks a generated position with no source.
    if (mapping == null || mapping.source == -1) {
      label.text = "unmapped"
    }
    else {
      // For example, "12:4 foo (3:17)": source line:column, optional name, then generated
      // line:column.
      label.text = ("${mapping.sourceLine}:${mapping.sourceColumn}" + (if (mapping.name == null) "" else " ${mapping.name}") + " (${mapping.generatedLine}:${mapping.generatedColumn})")

      val sourceIndex = mapping.source
      // The list was built in map.sources order, so the mapping's source index is also the item's
      // index.
      val listItem = editorListModel!!.getElementAt(sourceIndex)
      // An unresolved source still updates the label but gets no editor or highlight.
      val sourceFile = listItem.file ?: return
      var editor = listItem.editor
      if (editor == null) {
        editor = createSourceEditor(sourceFile)
        listItem.editor = editor
        if (rightPanel!!.componentCount > 1) {
          rightPanel!!.remove(1)
        }
        rightPanel!!.add(editor.component, BorderLayout.CENTER, 1)
        rightPanel!!.revalidate()
        rightPanel!!.repaint()
      }

      editorListModel!!.selectedItem = listItem
      addSelectedHighlighter(editor, mapping, map.getMappingsOrderedBySource(sourceIndex))
      addSelectedHighlighter(generatedEditor, mapping, map.mappings)
      editor.scrollingModel.scrollTo(LogicalPosition(mapping.sourceLine, mapping.sourceColumn), ScrollType.MAKE_VISIBLE)

      // The flag stored on the editor makes sure the source-file markers are added only once per
      // editor.
      if (EDITOR_MARKED.get(editor) != true) {
        EDITOR_MARKED.set(editor, true)
        SourceMapVisualizer.addMarkersToSourceFile(map, editor.markupModel, map.sources[sourceIndex])
      }
    }
  }

  /**
   * Tries content embedded in the source map first, then getSourceFile, then a live Chrome debug
   * session; one holder is shared by every call of this finder.
   */
  inner class SourceFileFinderImpl : SourceFileFinder {
    private val userDataHolder = UserDataHolderBase()

    override fun find(source: Url): VirtualFile? {
      val file = createSourceFromProvidedContent(map, source, userDataHolder) ?: getSourceFile(source)
      if (file == null) {
        // fall back to a running Chrome debug session that may resolve the source
        for (process in XDebuggerManager.getInstance(project).getDebugProcesses(JavaScriptDebugProcess::class.java)) {
          // A stopped session counts as having no browser; the first Chrome process found answers,
          // and later processes aren't tried.
          val webBrowser: WebBrowser? = if (process.session.isStopped) null else process.connection.browser
          if (BrowserFamily.CHROME == webBrowser?.family) {
            return process.findFileOrAny(source)
          }
        }
      }
      return file
    }
  }
}
