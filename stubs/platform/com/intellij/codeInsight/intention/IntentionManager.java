// Stand-in for the IDE platform: the registry of the intentions the IDE offers at the caret.
package com.intellij.codeInsight.intention;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IntentionManager {
  private static final IntentionManager ourInstance = new IntentionManager();
  private final List<IntentionAction> myActions = new CopyOnWriteArrayList<>();

  public static IntentionManager getInstance() {
    return ourInstance;
  }

  public void addAction(IntentionAction action) {
    myActions.add(action);
  }

  public void unregisterIntention(IntentionAction action) {
    myActions.remove(action);
  }

  /** Every registered intention, available at the caret or not. */
  public List<IntentionAction> getAvailableIntentions() {
    return List.copyOf(myActions);
  }
}
