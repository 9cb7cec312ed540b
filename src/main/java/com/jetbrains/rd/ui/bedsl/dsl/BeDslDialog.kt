/*
 * Builds BeDialog models through a small DSL and ties their lifetime to the dialog result. dialog
 * creates the model with a default size and margin and empty button slots. okCancelDialog and the
 * withXxx extensions then attach buttons: each is made by getPredefinedBehaviorButton and placed
 * by addDialogButton into the accept slot, the cancel slot or the extra buttons list. A click runs
 * onClick, sets dialog.result, then runs finish. showDialog watches result and terminates a nested
 * lifetime once the result is anything but NONE.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.CommonBundle
import com.intellij.core.CoreBundle
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeDialogControlBox
import com.jetbrains.ide.model.uiautomation.BeEventLog
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.DialogComponentId
import com.jetbrains.ide.model.uiautomation.DialogLayoutPersistenceMode
import com.jetbrains.ide.model.uiautomation.DialogModality
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.ui.bedsl.predefinedBehaviorButton
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.ui.bedsl.extensions.compose
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.valueOrEmpty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.viewNotNull
import org.jetbrains.annotations.Nls

/**
 * Creates a lifetime nested under parentLifetime, or under the project's lifetime when that is
 * null, and runs the builder with it as receiver, so whatever the builder binds to that lifetime
 * ends with the dialog; this overload does not display anything itself.
 */
fun showDialog(project: Project, parentLifetime: Lifetime? = null, dialog: Lifetime.() -> BeDialog) {
  val lifetimeDef = (parentLifetime ?: project.lifetime).createNested()
  val lifetime = lifetimeDef.lifetime
  val beDialog = dialog(lifetime)
  // the dialog's lifetime ends as soon as it gets a result
  beDialog.result.advise(lifetime) { result ->
    if (result != DialogResult.NONE) {
      lifetimeDef.terminate(true)
    }
  }
}

/**
 * Same lifetime handling as above, but the result subscription is made before realShow runs, so a
 * result set while showing is already observed.
 */
fun showDialog(
  project: Project,
  parentLifetime: Lifetime? = null,
  realShow: BeDialog.(Lifetime) -> Unit,
  dialog: Lifetime.() -> BeDialog
) {
  val lifetimeDef = (parentLifetime ?: project.lifetime).createNested()
  val lifetime = lifetimeDef.lifetime
  val beDialog = dialog(lifetime)
  beDialog.result.advise(lifetime) { result ->
    if (result != DialogResult.NONE) {
      lifetimeDef.terminate(true)
    }
  }
  beDialog.realShow(lifetime)
}

/**
 * Chains dialog, withOKButton and withCancelButton; the buttons are bound to lifetime, not the
 * dialog itself, and disableWhenInvalid affects only the OK button. Each callback runs before
 * result becomes OK or CANCEL.
 */
fun okCancelDialog(
  @Nls title: String,
  id: String,
  lifetime: Lifetime,
  project: Project?,
  ok: (() -> Unit)? = null,
  cancel: (() -> Unit)? = null,
  disableWhenInvalid: Boolean = false,
  modality: DialogModality = DialogModality.NON_MODAL,
  size: BeControlSize? = null,
  isResizable: Boolean = true,
  customMargin: BeMargin? = null,
  scrollbarPolicy: BeScrollbarPolicy = BeScrollbarPolicy.BOTH,
  layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
  controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
  dialogContent: () -> BeControl
): BeDialog =
  dialog(title, id, project, modality, size, isResizable, customMargin, layoutPersistenceMode, controlBox, dialogContent)
    .withOKButton(lifetime, ok, disableWhenInvalid = disableWhenInvalid)
    .withCancelButton(lifetime, cancel)

fun dialog(
  @Nls title: String,
  id: String,
  project: Project?,
  modality: DialogModality = DialogModality.NON_MODAL,
  size: BeControlSize? = null,
  isResizable: Boolean = true,
  customMargin: BeMargin? = null,
  layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
  controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
  dialogContent: () -> BeControl
): BeDialog {
  // Used only when customMargin is null.
  val defaultMargin = BeMarginsBuilder.allSidesMargin(BeMarginType.DefaultDialogMargin)

  // A null project gives a dialog with a null project id.
  val rdProjectId = project?.rdProjectId

  return BeDialog(
    rdProjectId, modality, title, size ?: BeControlSizes.defaultSize, isResizable, customMargin ?: defaultMargin,
    BeEventLog(DialogComponentId(id)), layoutPersistenceMode, controlBox
  ).apply {
    // dialogContent is invoked once, here, so the control tree exists before any button asks for
    // validation.
    content.set(dialogContent())
    // All three button slots start empty; addDialogButton fills acceptButton and cancelButton
    // later, and the help slot stays null.
    helpButton.value = null
    acceptButton.value = null
    cancelButton.value = null
    loaded.set(false)
    beInit(id)
    // An empty list rather than no value, so addDialogButton can copy and append to it.
    buttons.set(emptyList())
    // A spacer is the default footer until withCustomFooter replaces it.
    extraFooterContent.set(spacer())
  }
}

/**
 * Collects the validated descendants as they exist now and maps them to their validation-result
 * properties; controls added afterwards are not watched.
 */
fun BeControl.bindValidation(lifetime: Lifetime, enabled: IProperty<Boolean>) {
  val validations = descendantsOfType(BeControlWithValidation::class.java)
    .map(BeDslDialogBindValidationRdPropertiesClosure)
    .toList()
  bindValidation(validations, lifetime, null, enabled)
}

private fun bindValidation(
  validations: Iterable<IOptProperty<ValidationResult>>,
  lifetime: Lifetime,
  continueEnabled: Property<Boolean>?,
  rdContinueEnabled: IProperty<Boolean>?) {
  // Nothing to drive, so no subscription is made.
  if (rdContinueEnabled == null && continueEnabled == null) return
  // Starts as valid; compose feeds the validation properties into this flag through
  // BeDslDialogBindValidationClosure for the lifetime.
  val anyInvalid = Property(false)
  anyInvalid.compose(validations, lifetime, BeDslDialogBindValidationClosure)
  // Writes the negation to each non-null target, e.g. invalid = true sets enabled to false.
  anyInvalid.viewNotNull(lifetime) { _, invalid ->
    continueEnabled?.value = !invalid
    rdContinueEnabled?.value = !invalid
  }
}

fun BeDialog.withCancelButton(lifetime: Lifetime,
                              cancel: (() -> Unit)? = null) : BeDialog {
  // DIALOG_CANCEL_BUTTON routes the button into the cancel slot, and a click sets the result to
  // CANCEL.
  return withCustomButton(CoreBundle.message("button.cancel"), lifetime, cancel, BeCommonBehavior.DIALOG_CANCEL_BUTTON, DialogResult.CANCEL)
}

fun BeDialog.withOKButton(lifetime: Lifetime,
                          ok: (() -> Unit)? = null,
                          buttonEnabled: Property<Boolean>? = null,
                          disableWhenInvalid: Boolean = false,
                          @Nls text: String = CommonBundle.message("button.ok")) : BeDialog {
  // DIALOG_ACCEPT_BUTTON routes the button into the accept slot, and a click sets the result to
  // OK.
  return withCustomButton(text, lifetime, ok, BeCommonBehavior.DIALOG_ACCEPT_BUTTON, DialogResult.OK,
                          buttonEnabled = buttonEnabled, disableWhenInvalid = disableWhenInvalid)
}

/**
 * Replaces the default spacer footer.
 */
fun BeDialog.withCustomFooter(footer: BeControl) : BeDialog {
  extraFooterContent.set(footer)
  return this
}

/**
 * The lambda is called immediately, not lazily.
 */
fun BeDialog.withCustomFooter(footer: () -> BeControl) : BeDialog {
  extraFooterContent.set(footer())
  return this
}

/**
 * Wraps plain text in a label and delegates to the BeAbstractText overload.
 */
fun BeDialog.withCustomButton(@Nls text: String,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              buttonEnabled: Property<Boolean>? = null,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null): BeDialog =
  withCustomButton(label(text), lifetime, onClick, dialogButtonAction, resultAfterClick, buttonEnabled, disableWhenInvalid, finish)

/**
 * The label follows the text property for as long as lifetime lasts.
 */
fun BeDialog.withCustomButton(text: IProperty<String>,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              buttonEnabled: Property<Boolean>?,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null): BeDialog =
  withCustomButton(label(text, lifetime), lifetime, onClick, dialogButtonAction, resultAfterClick, buttonEnabled, disableWhenInvalid, finish)

fun BeDialog.withCustomButton(text: BeAbstractText,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              buttonEnabled: Property<Boolean>?,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null): BeDialog {
  val button = getPredefinedBehaviorButton(this, text, lifetime, dialogButtonAction, onClick, resultAfterClick, finish, disableWhenInvalid)
  // When given, buttonEnabled is bound to the button's enabled state; with disableWhenInvalid also
  // set, both write to that same property.
  buttonEnabled?.bind(lifetime, button.enabled)
  addDialogButton(this, dialogButtonAction, button)
  return this
}

/**
 * Only the given button's content is reused; the registered button is a new predefined-behavior
 * button whose enabled and visible are bound with those of the given one.
 */
fun BeDialog.withCustomButton(button: BeButton,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null): BeDialog {
  val predefinedBehaviorButton = getPredefinedBehaviorButton(this, button.content, lifetime, dialogButtonAction, onClick, resultAfterClick, finish, disableWhenInvalid)
  button.enabled.bind(lifetime, predefinedBehaviorButton.enabled)
  button.visible.bind(lifetime, predefinedBehaviorButton.visible)
  addDialogButton(this, dialogButtonAction, predefinedBehaviorButton)
  return this
}

private fun getPredefinedBehaviorButton(dialog: BeDialog,
                                        text: BeAbstractText,
                                        lifetime: Lifetime,
                                        dialogButtonAction: BeCommonBehavior,
                                        onClick: (() -> Unit)?,
                                        resultAfterClick: DialogResult,
                                        finish: (() -> Unit)?,
                                        disableWhenInvalid: Boolean): BePredefinedBehaviorButton {
  // The key joins the dialog's control id and the button text, e.g. id "rename" and text "OK" give
  // "rename.OK".
  val button = predefinedBehaviorButton(text, lifetime, dialogButtonAction, key = dialog.controlId.value + "." + text.getText()) {
    onClick?.invoke()
    // With NONE the result is left alone, so showDialog keeps the dialog's lifetime alive after
    // the click.
    if (resultAfterClick != DialogResult.NONE) {
      dialog.result.set(resultAfterClick)
    }
    finish?.invoke()
  }
  // Searches the whole dialog for validated controls at this moment, which is why dialog sets the
  // content first.
  if (disableWhenInvalid) {
    dialog.bindValidation(lifetime, button.enabled)
  }
  return button
}

/**
 * Accept and cancel buttons go into single slots, so a second call replaces the first; every other
 * behavior appends to the list.
 */
private fun addDialogButton(dialog: BeDialog, dialogButtonAction: BeCommonBehavior, button: BePredefinedBehaviorButton) {
  when (dialogButtonAction) {
    BeCommonBehavior.DIALOG_ACCEPT_BUTTON -> {
      dialog.acceptButton.value = button
    }
    BeCommonBehavior.DIALOG_CANCEL_BUTTON -> {
      dialog.cancelButton.value = button
    }
    else -> {
      // A copy is appended to and set back as a new list, keeping the buttons in the order they
      // were added.
      dialog.buttons.valueOrEmpty().toMutableList().apply {
        add(button)
      }.also(dialog.buttons::set)
    }
  }
}

/**
 * Wraps an already built dialog, so only the result subscription is bound to the new nested
 * lifetime, not the dialog's content.
 */
fun BeDialog.show(project: Project, parentLifetime: Lifetime? = null) {
  showDialog(project = project, parentLifetime = parentLifetime) { this@show }
}
