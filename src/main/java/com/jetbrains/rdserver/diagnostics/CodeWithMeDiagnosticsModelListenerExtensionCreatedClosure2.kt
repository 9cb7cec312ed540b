/*
 * Stateless singleton callback that takes Unit and performs no work.
 */
package com.jetbrains.rdserver.diagnostics

internal object CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure2 : (Unit) -> Unit {

    // Intentionally ignores the notification
    override fun invoke(unit: Unit) {
    }

}
