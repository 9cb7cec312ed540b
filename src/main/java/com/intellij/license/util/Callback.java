package com.intellij.license.util;

// Missing from the first commit: written from what its callers use.
public class Callback {
}
