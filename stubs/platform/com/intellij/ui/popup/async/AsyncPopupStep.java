// Stand-in for the IDE platform: a popup step whose next step comes later, when [promise] is resolved.
package com.intellij.ui.popup.async;

import com.intellij.openapi.ui.popup.PopupStep;
import org.jetbrains.concurrency.Promise;

public class AsyncPopupStep<T> implements PopupStep<T> {
  private final Promise<? extends PopupStep<T>> myPromise;

  public AsyncPopupStep(Promise<? extends PopupStep<T>> promise) {
    myPromise = promise;
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public PopupStep<?> onChosen(T selectedValue, boolean finalChoice) {
    return FINAL_CHOICE;
  }

  @Override
  public boolean hasSubstep(T selectedValue) {
    return false;
  }
}
