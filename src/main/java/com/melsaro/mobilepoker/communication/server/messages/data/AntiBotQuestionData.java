package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * An anti-bot challenge: four images to choose from and the question in several languages.
 */
public class AntiBotQuestionData extends BaseObject {

    private int id;
    private int tableId;
    private int answerId;
    private long secMaxAnswerWait;
    private boolean forcePopup;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private QuestionDescriptionData questionDescriptionData;
    /**
     * Not sent by the server: stamped when the object is built, that is when the question arrives,
     * so the answer deadline counts from the arrival.
     */
    @JsonIgnore
    private long questionReceivedTimeInMillis;

    private AntiBotQuestionData() {
        questionReceivedTimeInMillis = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public int getTableId() {
        return tableId;
    }

    public int getAnswerId() {
        return answerId;
    }

    /**
     * Seconds the player has to answer.
     */
    public long getSecMaxAnswerWait() {
        return secMaxAnswerWait;
    }

    public boolean isForcePopup() {
        return forcePopup;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public QuestionDescriptionData getQuestionDescriptionData() {
        return questionDescriptionData;
    }

    public long getQuestionReceivedTimeInMillis() {
        return questionReceivedTimeInMillis;
    }

    public static class QuestionDescriptionData extends BaseObject {

        private List<AntiBotQuestionDescriptionData> questionDescriptions;

        private QuestionDescriptionData() {
        }

        public List<AntiBotQuestionDescriptionData> getQuestionDescriptions() {
            return questionDescriptions;
        }
    }
}
