package com.intellij.ide.codewithme.report;

// Missing from the first commit: written from what its callers use.
public class ErrorCategory {
}
