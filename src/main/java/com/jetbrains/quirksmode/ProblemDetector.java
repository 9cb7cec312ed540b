/*
 * Contract for registered detectors: the inspection keeps those active for the chosen browsers,
 * tests elements against getPattern, and calls createDescriptors on matches.
 */
package com.jetbrains.quirksmode;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface ProblemDetector {
    void createDescriptors(@NotNull PsiElement element, @NotNull ProblemsHolder holder, @NotNull BrowserSet activeBrowsers, boolean onTheFly);

    boolean isActive(@NotNull BrowserSet activeBrowsers);

    ElementPattern getPattern();
}
