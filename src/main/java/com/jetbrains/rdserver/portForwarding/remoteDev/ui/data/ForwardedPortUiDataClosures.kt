package com.jetbrains.rdserver.portForwarding.remoteDev.ui.data

import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.ui.bedsl.dsl.HorizontalGridBuilder
import com.jetbrains.rd.util.reactive.IProperty

/** Folds the validation results of a row: whether any of them is an error. */
internal object ForwardedPortUiDataAsLineInTableClosure2 : (Boolean, ValidationResult) -> Boolean {
  override fun invoke(hasError: Boolean, result: ValidationResult): Boolean = hasError || result.state == ValidationStates.validationError
}

/** Gives the name typed in the row to the forwarded port's presentation. */
internal class ForwardedPortUiDataUpdateNamePropertyClosure(private val forwardedPort: ForwardedPort) : (String) -> Unit {
  override fun invoke(name: String) {
    forwardedPort.presentation.name = name
  }
}

/** Gives the description typed in the row to the forwarded port's presentation. */
internal class ForwardedPortUiDataUpdateDescriptionPropertyClosure(private val forwardedPort: ForwardedPort) : (String) -> Unit {
  override fun invoke(description: String) {
    forwardedPort.presentation.description = description
  }
}

/** Copies each new port value into [portToUpdateProperty]. */
internal class ForwardedPortUiDataAdvisePortValueUpdateClosure(private val portToUpdateProperty: IProperty<String>) : (String) -> Unit {
  override fun invoke(value: String) {
    portToUpdateProperty.set(value)
  }
}

/** The grid that shows the counterpart port of a row: empty until the row's status puts a text box, link or label in it. */
internal object ForwardedPortUiDataCreateLocalPortWithUrlPortUrlGridClosure : (HorizontalGridBuilder) -> Unit {
  override fun invoke(grid: HorizontalGridBuilder) {
  }
}
