// Stand-in for the IDE platform.
package com.intellij.ide.diff;

import com.intellij.openapi.actionSystem.AnAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What a folder comparison shows and how it compares. */
public class DirDiffSettings {
  public enum CompareMode { CONTENT, SIZE, TIMESTAMP, TEXT }

  /** Picks which side of a pair is the source, or null to decide by default. */
  public interface CustomSourceChooser {
    DiffElement chooseSource(DiffElement first, DiffElement second);
  }

  public boolean showEqual = false;
  public boolean showDifferent = true;
  public boolean showNewOnSource = true;
  public boolean showNewOnTarget = true;
  public CompareMode compareMode = CompareMode.CONTENT;
  public double compareTimestampAccuracy = 0;
  public CustomSourceChooser customSourceChooser;
  public final Map<Object, Object> customSettings = new HashMap<>();
  private final List<AnAction> myExtraActions = new ArrayList<>();

  public void addExtraAction(AnAction action) { myExtraActions.add(action); }

  public List<AnAction> getExtraActions() { return myExtraActions; }
}
