// Stand-in for the IDE platform: the source of the presentations that action updates fill in.
package com.intellij.openapi.actionSystem.impl;

public class PresentationFactory {
}
