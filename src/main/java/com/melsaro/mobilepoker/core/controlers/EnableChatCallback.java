/*
 * enableChat follows a change of the profile, the settings or the user's own status;
 * onTableChanged follows a change of active table.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface EnableChatCallback extends Callback {
    void enableChat(TableData table, MemberProfileMessageData profile, boolean canChatInLobby);

    void onTableChanged(TableData table, MemberProfileMessageData profile, boolean canChatInLobby);
}
