/*
 * Uploads a local file in two HTTP steps. A POST to the sign endpoint returns an upload URL, a
 * folder name and extra headers. A PUT then streams the file to that URL with those headers. The
 * returned URI points to the service's browse page and carries the folder name as its fragment.
 */
package com.jetbrains.rd.platform.diagnostics

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.withFragment
import com.intellij.util.io.HttpRequests
import com.intellij.util.net.NetUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URI

object SupportInformationUploader {
    private const val uploadsServiceUrl = "https://uploads.example"
    private val objectMapper = jacksonObjectMapper()

    fun uploadFile(file: File, fileName: String, indicator: ProgressIndicator?): URI {
        // Request signed url
        val urlWithoutSlash = uploadsServiceUrl.trimEnd('/')
        // The body asks for a PUT of octet-stream content under fileName; the reply must be a JSON
        // object, otherwise the cast throws.
        val responseJson: ObjectNode = HttpRequests
            .post("$urlWithoutSlash/sign", "application/json; charset=utf-8")
            .accept("application/json; charset=utf-8")
            .connect {
                val requestJsonBody = JsonNodeFactory.instance.objectNode()
                requestJsonBody.put("filename", fileName)
                requestJsonBody.put("method", "put")
                requestJsonBody.put("contentType", "application/octet-stream")
                it.write(requestJsonBody.toPrettyString())

                objectMapper.readTree(it.getReader()) as ObjectNode
            }

        // Upload the archive
        val uploadUrl = responseJson["url"].asText()
        val folderName = responseJson["folderName"].asText()
        // Must be a JSON object; the tuner copies every field of it onto the PUT as a request
        // header, with each value read as text.
        val headers = responseJson["headers"] as ObjectNode
        HttpRequests
            .put(uploadUrl, "application/octet-stream")
            .productNameAsUserAgent()
            .tuner {
                headers.fields().forEach { fieldSuppier ->
                    it.addRequestProperty(
                        fieldSuppier.key,
                        fieldSuppier.value.asText()
                    )
                }
            }
            .connect {
                val connection = it.connection as HttpURLConnection
                val length = file.length()
                // Fixed-length mode sends the exact file size as Content-Length and streams
                // without buffering the whole body in memory. Passing the same length to
                // copyStreamContent lets the indicator report progress against it.
                connection.setFixedLengthStreamingMode(length)
                connection.outputStream.use { out ->
                    BufferedInputStream(
                        FileInputStream(file),
                        65536
                    ).use { input ->
                        NetUtils.copyStreamContent(
                            indicator,
                            input,
                            out,
                            length
                        )
                    }
                }
            }

        // For folder name "abc", this yields "<service>/browse#abc".
        return URI("$urlWithoutSlash/browse").withFragment(folderName)
    }


}
