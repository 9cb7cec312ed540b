package com.intellij.ide.stats;

// Missing from the first commit: written from what its callers use.
public class EventLogger {
}
