/*
 * Callback through which AntiBotController shows a question for the active table.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionData;

public interface AntiBotCallback extends Callback {
    void displayAntiBotQuestion(AntiBotQuestionData data);
}
