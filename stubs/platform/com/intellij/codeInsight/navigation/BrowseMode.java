// Stand-in for the IDE platform: what a Ctrl+hover over code navigates to.
package com.intellij.codeInsight.navigation;

public enum BrowseMode { Declaration, TypeDeclaration, Implementation }
