/*
 * Holds the JSON reply of the AI understanding call, read by Gson through the @SerializedName
 * keys. Every field has a default, so a reply that leaves out a key keeps that default.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** AI 理解接口的响应。 */
data class AiUnderstandResponse(
    /** [KIND_ACTIONS]、[KIND_ANSWER] 或 [KIND_UNAVAILABLE]。 */
    @SerializedName("kind") val kind: String = "",
    @SerializedName("message") val message: String? = null,
    @SerializedName("explanation") val explanation: String? = null,
    @SerializedName("trace") val trace: List<String> = emptyList(),
    @SerializedName("actions") val actions: List<AiRemoteAction> = emptyList()
) {
    /**
     * The three kind strings that the reply's kind field can be compared against.
     */
    companion object {
        const val KIND_ACTIONS = "actions"
        const val KIND_ANSWER = "answer"
        const val KIND_UNAVAILABLE = "unavailable"
    }
}
