/*
 * Callback for a server question addressed to the active table.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;

public interface AskQuestionCallback extends Callback {
    void onServerAskQuestion(AskQuestionData askQuestionData);
}
