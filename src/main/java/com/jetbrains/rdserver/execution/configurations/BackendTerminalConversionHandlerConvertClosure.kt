/*
 * Supplies a grid-filling function that turns a terminal widget into a two-row layout, using the
 * console id, converter, track options and lifetime captured at construction.
 */
package com.jetbrains.rdserver.execution.configurations

import com.intellij.terminal.JBTerminalWidget
import com.jetbrains.codeWithMe.model.BePortForwardingPanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions

// Builds the terminal layout: a port forwarding panel row above the converted terminal, which fills the rest.
class BackendTerminalConversionHandlerConvertClosure(private val component: JBTerminalWidget, private val consoleId: Int, private val converter: RdConverter<in JBTerminalWidget>, private val trackOptions: TrackOptions, private val lifetime: Lifetime) : Function1<VerticalGridBuilder, Unit> {
    override fun invoke(verticalGrid: VerticalGridBuilder) {
        // The panel row is added first, so it appears above the terminal.
        verticalGrid.row {
            // The panel is identified by the widget's project id together with consoleId.
            BePortForwardingPanel(component.project.rdProjectId, consoleId) as BeControl
        }

        // Fill sizing gives this row whatever space the panel row leaves.
        verticalGrid.row(BeSizingType.Fill) {
            // The converted terminal stays tied to the captured lifetime.
            converter.convert(component, trackOptions, lifetime)
        }
    }
}
