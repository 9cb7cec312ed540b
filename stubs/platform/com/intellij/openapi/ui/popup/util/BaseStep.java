// Stand-in for the IDE platform: the base of popup steps; the defaults come from PopupStep.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.PopupStep;

public abstract class BaseStep<T> implements PopupStep<T> {
}
