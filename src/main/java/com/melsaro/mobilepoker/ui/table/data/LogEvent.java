package com.melsaro.mobilepoker.ui.table.data;

import android.content.Context;

import androidx.annotation.StringRes;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.Arrays;
import java.util.Objects;

/**
 * One line of a table's hand log: a string resource and its format arguments, turned into text
 * when shown.
 */
public class LogEvent extends RecyclerData {

    @StringRes
    private final int textResId;
    private final Object[] formatArgs;

    /**
     * @param id the line's place in the table's log
     */
    public LogEvent(long id, @StringRes int textResId, Object... formatArgs) {
        super(id);
        this.textResId = textResId;
        this.formatArgs = formatArgs;
    }

    public CharSequence getTextRepresentation(Context context) {
        return context.getString(textResId, formatArgs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LogEvent that = (LogEvent) o;
        return id == that.id &&
                textResId == that.textResId &&
                Arrays.equals(formatArgs, that.formatArgs);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hash(id, textResId) + Arrays.hashCode(formatArgs);
    }
}
