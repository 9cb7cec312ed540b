package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution

/**
 * #### Generated from [CodeWithMeBreakpointsModel]
 */
val Solution.codeWithMeBreakpointsModel get() = getOrCreateExtension("codeWithMeBreakpointsModel", ::CodeWithMeBreakpointsModel)
