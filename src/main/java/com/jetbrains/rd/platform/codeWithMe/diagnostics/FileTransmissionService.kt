package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.FileTransmissionChunk
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.FileTransmissionSession
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.CompletableFuture

/**
 * Sends files to the client of a session and receives files from it, over the session's file transmission model.
 * A transfer is a [FileTransmissionSession] put in the model's map under its request: the receiver answers the new
 * session with an ack when it listens, the sender answers every ack with the next chunk, and the receiver acks the
 * last chunk once the file is written; the sender then removes the session.
 */
@Service(Service.Level.APP)
class FileTransmissionService(private val session: ClientAppSession) {
  private val model: FileTransmissionModel get() = session.protocol.fileTransmissionModel

  /** Sends [file] as the transfer [request]; completes when the client has written all of it. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    sendFile(model, file, request)

  /** Receives the transfer [request] into a temporary file; completes with that file. */
  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File> =
    receiveFile(model, request, File.createTempFile("transfer-", "-" + request.name))

  companion object {
    const val CHUNK_SIZE = 64 * 1024

    fun getInstance(session: ClientAppSession): FileTransmissionService = session.service()

    fun sendFile(model: FileTransmissionModel, file: File, request: FileTransmissionRequest): CompletableFuture<Unit> {
      val result = CompletableFuture<Unit>()
      val transfer = FileTransmissionSession()
      val input = RandomAccessFile(file, "r")
      val length = input.length()
      val lifetime = Lifetime.Eternal.createNested()
      var sent = 0L
      var lastSent = false
      transfer.ack.advise(lifetime) {
        try {
          if (lastSent) {
            lifetime.terminate()
            model.sessions.remove(request)
            result.complete(Unit)
            return@advise
          }
          val data = ByteArray(minOf(CHUNK_SIZE.toLong(), length - sent).toInt())
          input.readFully(data)
          sent += data.size
          lastSent = sent >= length
          transfer.chunk.fire(FileTransmissionChunk(data, lastSent))
        }
        catch (e: Exception) {
          result.completeExceptionally(e)
          lifetime.terminate()
          model.sessions.remove(request)
        }
      }
      lifetime.onTermination { input.close() }
      model.sessions.view(lifetime) { transferLifetime, key, _ ->
        if (key != request) return@view
        transferLifetime.onTermination {
          if (lifetime.isAlive) {
            result.completeExceptionally(LogTransmissionException("Transfer ${request.name} ended before its last chunk"))
            lifetime.terminate()
          }
        }
      }
      model.sessions[request] = transfer
      return result
    }

    fun receiveFile(model: FileTransmissionModel, request: FileTransmissionRequest, target: File): CompletableFuture<File> {
      val result = CompletableFuture<File>()
      val lifetime = Lifetime.Eternal.createNested()
      model.sessions.view(lifetime) { transferLifetime, key, transfer ->
        if (key != request) return@view
        val output = FileOutputStream(target)
        transferLifetime.onTermination {
          output.close()
          if (!result.isDone) result.completeExceptionally(LogTransmissionException("Transfer ${request.name} ended before its last chunk"))
        }
        transfer.chunk.advise(transferLifetime) { chunk ->
          try {
            output.write(chunk.data)
          }
          catch (e: Exception) {
            result.completeExceptionally(e)
            lifetime.terminate()
            model.sessions.remove(request)
            return@advise
          }
          if (chunk.isLast) {
            output.close()
            result.complete(target)
            transfer.ack.fire(Unit)
            lifetime.terminate()
          }
          else {
            transfer.ack.fire(Unit)
          }
        }
        transfer.ack.fire(Unit)
      }
      return result
    }
  }
}
