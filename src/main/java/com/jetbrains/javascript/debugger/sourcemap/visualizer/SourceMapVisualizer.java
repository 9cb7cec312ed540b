/*
 * Colors a document's text in an editor markup model according to source map mappings. Both entry
 * points obtain a MappingList, either the whole map's mappings for the generated file or those
 * resolved for one source Url, and pass it to addHighlighters. That method walks the entries,
 * grays out lines with no mapping and boxes each mapped span in a color picked from the entry's
 * source line.
 */
package com.jetbrains.javascript.debugger.sourcemap.visualizer;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.ui.JBColor;
import com.intellij.util.Url;

import java.awt.Color;
import java.awt.Font;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.sourcemap.MappingEntry;
import org.jetbrains.debugger.sourcemap.MappingList;
import org.jetbrains.debugger.sourcemap.SourceMap;

final class SourceMapVisualizer {
  private static final TextAttributes UNMAPPED_MARKER = createTextAttributes(JBColor.LIGHT_GRAY);
  public static final TextAttributes SELECTED_MARKER = new TextAttributes(JBColor.WHITE, JBColor.BLACK, JBColor.BLACK, EffectType.ROUNDED_BOX, 0);
  
  /**
   * Five background colors are cycled by source line, so neighbouring source lines get different
   * boxes.
   */
  private static final TextAttributes[] MAPPED_MARKERS = new TextAttributes[]{
    createTextAttributes(new Color(0xffe658)), createTextAttributes(new Color(0xffcc66)), createTextAttributes(new Color(0xffbbbb)),
    createTextAttributes(new Color(0xaaffff)), createTextAttributes(new Color(0xffaaff))
  };

  private static TextAttributes createTextAttributes(final Color color) {
    return new TextAttributes(null, color, JBColor.WHITE, EffectType.BOXED, Font.PLAIN);
  }

  private static TextAttributes getTextAttributes(int index) {
    return index == -1 ? UNMAPPED_MARKER : MAPPED_MARKERS[index % MAPPED_MARKERS.length];
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void addMarkersToGeneratedFile(@NotNull SourceMap map, @NotNull MarkupModel markupModel) {
    addHighlighters(map.getMappings(), markupModel);
  }

  public static void addMarkersToSourceFile(SourceMap map, MarkupModel markupModel, Url file) {
    // Mappings are resolved for this single file only, and the assert expects the resolver to
    // return a list.
    MappingList mappings = map.getSourceResolver().findMappings(Collections.singletonList(file), map, null);
    assert mappings != null;
    addHighlighters(mappings, markupModel);
  }

  public static void addHighlighters(@NotNull MappingList mappings, @NotNull MarkupModel markupModel) {
    int lastLine = -1;
    // This is where the previous segment ended; it goes back to 0 at each new line, so a line's
    // first segment starts at column 0.
    int lastSourceColumn = 0;

    Document document = markupModel.getDocument();
    for (int i = 0, n = mappings.getSize(); i < n; i++) {
      MappingEntry mapping = mappings.get(i);
      // unmapped lines: highlight from lastLine + 1 up to the mapping's line (exclusive)
      if (mappings.getLine(mapping) - lastLine > 1) {
        markupModel.addRangeHighlighter(document.getLineStartOffset(lastLine + 1), document.getLineEndOffset(mappings.getLine(mapping) - 1), 6000, UNMAPPED_MARKER, HighlighterTargetArea.EXACT_RANGE);
      }

      lastLine = mappings.getLine(mapping);
      assert lastLine > -1;
      int lineStartOffset = document.getLineStartOffset(lastLine);
      int start = lineStartOffset + lastSourceColumn;
      // Each segment ends where the next mapping on the same line begins, or at the line end, so
      // mappings at columns 4 and 10 give spans 0–10 and 10–end.
      MappingEntry next = mappings.getNextOnTheSameLine(i);
      int end;
      int nextSourceColumn;
      if (next == null) {
        end = document.getLineEndOffset(lastLine);
        nextSourceColumn = 0;
      }
      else {
        nextSourceColumn = mappings.getColumn(next);
        end = lineStartOffset + nextSourceColumn;
      }

      // Empty spans are skipped, such as two entries at the same column.
      if (start < end) {
        markupModel.addRangeHighlighter(start, end, 6000, getTextAttributes(mapping.getSourceLine()), HighlighterTargetArea.EXACT_RANGE);
      }
      lastSourceColumn = nextSourceColumn;
    }
  }
}
