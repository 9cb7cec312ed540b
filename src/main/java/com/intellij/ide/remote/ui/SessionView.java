package com.intellij.ide.remote.ui;

// Missing from the first commit: written from what its callers use.
public class SessionView {
}
