package com.intellij.ide.codewithme.ui;

// Missing from the first commit: written from what its callers use.
public class Status {
}
