package com.intellij.licensing.api;

// Missing from the first commit: written from what its callers use.
public class Callback {
}
