// Stand-in for the IDE platform: a markup model keeping its highlighters in a list.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.LineMarkerRenderer;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarkupModelImpl implements MarkupModel {
  private final Document myDocument;
  private final List<RangeHighlighter> myHighlighters = new CopyOnWriteArrayList<>();

  public MarkupModelImpl(Document document) {
    myDocument = document;
  }

  @Override
  public Document getDocument() {
    return myDocument;
  }

  @Override
  public RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes textAttributes, HighlighterTargetArea targetArea) {
    // Layer, attributes and target area are dropped, and the offsets stay fixed. The platform's
    // highlighters keep these values and move with document edits.
    RangeHighlighter highlighter = new RangeHighlighter() {
      @Override
      public boolean isValid() {
        return myHighlighters.contains(this);
      }

      @Override
      public int getStartOffset() {
        return startOffset;
      }

      @Override
      public int getEndOffset() {
        return endOffset;
      }

      @Override
      public GutterIconRenderer getGutterIconRenderer() {
        return null;
      }

      @Override
      public LineMarkerRenderer getLineMarkerRenderer() {
        return null;
      }
    };
    myHighlighters.add(highlighter);
    return highlighter;
  }

  @Override
  public void removeHighlighter(RangeHighlighter highlighter) {
    myHighlighters.remove(highlighter);
  }

  @Override
  public void removeAllHighlighters() {
    myHighlighters.clear();
  }

  @Override
  public RangeHighlighter[] getAllHighlighters() {
    return myHighlighters.toArray(new RangeHighlighter[0]);
  }
}
