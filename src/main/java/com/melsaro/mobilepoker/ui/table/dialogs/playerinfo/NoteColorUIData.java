/*
 * Wraps a NoteColor with a selected flag as an immutable recycler item whose id is the colour's
 * id. A selection change makes new instances through copy rather than mutating one. equals and
 * hashCode cover both the flag and the colour, so a change in selection alone makes an item
 * compare different.
 */
package com.melsaro.mobilepoker.ui.table.dialogs.playerinfo;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.table.data.NoteColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class NoteColorUIData extends RecyclerData {

    private final NoteColor noteColor;

    private final boolean selected;

    public NoteColorUIData(NoteColor noteColor, boolean selected) {
        super(noteColor.getId());
        this.noteColor = noteColor;
        this.selected = selected;
    }

    /**
     * Builds one item per colour, in NoteColor.getNoteColors order, marking those whose id equals
     * selectedId. An id that matches no colour leaves every item unselected.
     */
    public static List<NoteColorUIData> getAllNoteColors(int selectedId) {
        List<NoteColorUIData> noteColorUIData = new ArrayList<>();
        for (NoteColor noteColor : NoteColor.getNoteColors()) {
            noteColorUIData.add(new NoteColorUIData(noteColor, noteColor.getId() == selectedId));
        }
        return noteColorUIData;
    }

    /**
     * Keeps the same colour and sets only the flag, so the copy keeps the original's recycler id.
     */
    public static NoteColorUIData copy(NoteColorUIData noteColorUIData, boolean selected) {
        return new NoteColorUIData(noteColorUIData.getNoteColor(), selected);
    }

    public boolean isSelected() {
        return selected;
    }

    public NoteColor getNoteColor() {
        return noteColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NoteColorUIData that = (NoteColorUIData) o;
        // Colours are compared by reference, not through NoteColor.equals.
        return selected == that.selected &&
                noteColor == that.noteColor;
    }

    @Override
    public int hashCode() {
        return Objects.hash(selected, noteColor);
    }
}
