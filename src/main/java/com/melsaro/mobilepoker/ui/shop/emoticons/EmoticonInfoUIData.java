package com.melsaro.mobilepoker.ui.shop.emoticons;

import com.melsaro.mobilepoker.communication.server.messages.data.EmoticonInfoData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One emoticon of a chat or shop list: a text (quick chat) or a picture; the id is the
 * emoticon's id, the one sent when it is picked.
 */
public class EmoticonInfoUIData extends RecyclerData {

    private final boolean text;
    private final String textValue;
    private final String imageUrl;

    private EmoticonInfoUIData(EmoticonInfoData data) {
        super(data.getId());
        this.text = data.isText();
        this.textValue = data.getText();
        this.imageUrl = data.getImageUrl();
    }

    /**
     * One item per emoticon, in the order given; null gives null (the list's empty row).
     */
    public static List<EmoticonInfoUIData> create(List<EmoticonInfoData> emoticons) {
        if (emoticons == null) {
            return null;
        }
        List<EmoticonInfoUIData> result = new ArrayList<>();
        for (EmoticonInfoData emoticon : emoticons) {
            result.add(new EmoticonInfoUIData(emoticon));
        }
        return result;
    }

    public boolean isText() {
        return text;
    }

    public String getText() {
        return textValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EmoticonInfoUIData that = (EmoticonInfoUIData) o;
        return id == that.id && text == that.text && Objects.equals(textValue, that.textValue)
                && Objects.equals(imageUrl, that.imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, text, textValue, imageUrl);
    }
}
