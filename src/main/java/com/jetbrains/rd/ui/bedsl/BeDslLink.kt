package com.jetbrains.rd.ui.bedsl

import com.intellij.ide.BrowserUtil
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.rd.ui.bedsl.dsl.beInit
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime

/** A link showing [text]: a click runs [onClick], or else opens [url] in the browser. */
fun link(text: String, lifetime: Lifetime, url: String? = null, onClick: (() -> Unit)? = null): BeLink {
    val action = BeUserAction()
    action.click.advise(lifetime) {
        if (onClick != null) onClick() else if (url != null) BrowserUtil.browse(url)
    }
    return BeLink(BeLabel(false).apply { beInit() }, text, BeLabel(false).apply { beInit() }, action).apply { beInit() }
}
