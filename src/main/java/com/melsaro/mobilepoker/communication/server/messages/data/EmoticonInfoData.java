package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * An emoticon, looked up by id: a text one (its text) or an animated one (a GIF image), either
 * with a sound.
 */
public class EmoticonInfoData extends BaseObject {

    private int id;
    private boolean textEmoticon;
    private String text;
    private String imageUrl;
    private String soundUrl;

    private EmoticonInfoData() {
    }

    public int getId() {
        return id;
    }

    public boolean isText() {
        return textEmoticon;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSoundUrl() {
        return soundUrl;
    }
}
