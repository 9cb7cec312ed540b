package com.jetbrains.quirksmode;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A quirk: what the pattern matches is missing or broken in the affected browsers. It is reported
 * only when some chosen browser is affected, naming the chosen browsers that are.
 */
class ProblemDetectorImpl implements ProblemDetector {
  private final ElementPattern myPattern;
  private final BrowserSet myAffectedBrowsers;
  private final String myProblem;

  ProblemDetectorImpl(@NotNull ElementPattern pattern, @NotNull BrowserSet affectedBrowsers, @NotNull String problem) {
    myPattern = pattern;
    myAffectedBrowsers = affectedBrowsers;
    myProblem = problem;
  }

  @Override
  public void createDescriptors(@NotNull PsiElement element, @NotNull ProblemsHolder holder, @NotNull BrowserSet activeBrowsers, boolean onTheFly) {
    List<String> names = new ArrayList<String>();
    for (Browser browser : Browser.ALL_BROWSERS) {
      if (myAffectedBrowsers.contains(browser) && activeBrowsers.contains(browser)) {
        names.add(browser.getName());
      }
    }
    holder.registerProblem(element, myProblem + " is not supported by " + String.join(", ", names));
  }

  @Override
  public boolean isActive(@NotNull BrowserSet activeBrowsers) {
    return myAffectedBrowsers.intersects(activeBrowsers);
  }

  @Override
  public ElementPattern getPattern() {
    return myPattern;
  }
}
