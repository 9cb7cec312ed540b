package com.intellij.codewithme.protocol;

// Missing from the first commit: written from what its callers use.
public class Callback {
}
