/*
 * Gives each DocumentsOperationModel one RequestResponseModel extension, created on first access.
 */
package com.jetbrains.rd.ide.model

val DocumentsOperationModel.requestResponseModel get()= getOrCreateExtension("requestResponseModel", ::RequestResponseModel)
