package com.intellij.ide.licensing.model;

// Missing from the first commit: written from what its callers use.
public class ProjectInfo {
}
