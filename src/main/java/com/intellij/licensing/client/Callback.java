package com.intellij.licensing.client;

// Missing from the first commit: written from what its callers use.
public class Callback {
}
