package com.intellij.codewithme.launch;

// Missing from the first commit: written from what its callers use.
public class Callback {
}
