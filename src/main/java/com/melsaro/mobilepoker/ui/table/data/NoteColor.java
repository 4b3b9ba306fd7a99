package com.melsaro.mobilepoker.ui.table.data;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.melsaro.mobilepoker.R;

import java.util.Arrays;
import java.util.List;

/**
 * The colours a player can mark another player's note with. The server keeps a note's colour as
 * its ARGB value; the id is the app's own.
 */
public enum NoteColor {
    /**
     * The colour of a note nobody coloured.
     */
    YELLOW(0, 0xFFFFD54F, R.drawable.note_color_yellow),
    RED(1, 0xFFE53935, R.drawable.note_color_red),
    ORANGE(2, 0xFFFB8C00, R.drawable.note_color_orange),
    GREEN(3, 0xFF43A047, R.drawable.note_color_green),
    TEAL(4, 0xFF00897B, R.drawable.note_color_teal),
    BLUE(5, 0xFF1E88E5, R.drawable.note_color_blue),
    PURPLE(6, 0xFF8E24AA, R.drawable.note_color_purple),
    PINK(7, 0xFFD81B60, R.drawable.note_color_pink),
    BROWN(8, 0xFF6D4C41, R.drawable.note_color_brown),
    GREY(9, 0xFF9E9E9E, R.drawable.note_color_grey),
    WHITE(10, 0xFFFFFFFF, R.drawable.note_color_white),
    BLACK(11, 0xFF212121, R.drawable.note_color_black);

    private final int id;
    private final int argb;
    @DrawableRes
    private final int drawableId;

    NoteColor(int id, int argb, @DrawableRes int drawableId) {
        this.id = id;
        this.argb = argb;
        this.drawableId = drawableId;
    }

    public int getId() {
        return id;
    }

    public int getArgb() {
        return argb;
    }

    @DrawableRes
    public int getDrawableId(Context context) {
        return drawableId;
    }

    /**
     * All colours, in the order they are offered.
     */
    public static List<NoteColor> getNoteColors() {
        return Arrays.asList(values());
    }

    /**
     * An unknown id gives the default colour, YELLOW.
     */
    public static NoteColor getNoteColorById(int id) {
        for (NoteColor noteColor : values()) {
            if (noteColor.id == id) {
                return noteColor;
            }
        }
        return YELLOW;
    }
}
