// Stand-in for the IDE platform: the action a question hint offers; execute() returns whether it was done.
package com.intellij.codeInsight.hint;

public interface QuestionAction {
  boolean execute();
}
