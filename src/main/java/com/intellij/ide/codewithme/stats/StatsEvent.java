package com.intellij.ide.codewithme.stats;

// Missing from the first commit: written from what its callers use.
public class StatsEvent {
}
