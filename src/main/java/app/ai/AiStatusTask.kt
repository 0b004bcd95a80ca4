/*
 * Fetches the remote model status and shows its name and availability in the panel, unless the
 * assistant stopped meanwhile.
 */
package app.ai

import app.assist.RemoteStatusHolder

@Suppress("CanBeVal")
class AiStatusTask(private val controller: AiAssistant) {
    suspend fun run() {
        val status = RemoteStatusHolder.fetchRemoteStatus()
        if (!controller.stopped) controller.panel?.updateModelStatus(status.model, status.available)
    }
}
