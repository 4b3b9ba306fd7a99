package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * One entry of the "what's new" list: a version and its changes in several languages. It is a
 * list item itself (RecyclerData), so it cannot extend BaseObject; its JSON "id" fills
 * RecyclerData's id.
 */
public class VersionLog extends RecyclerData implements Serializable {

    private String logVersionName;
    private TranslatableData[] changes;

    private VersionLog() {
        super(0);
    }

    public String getLogVersionName() {
        return logVersionName;
    }

    public TranslatableData[] getChanges() {
        return changes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VersionLog that = (VersionLog) o;
        return id == that.id
                && Objects.equals(logVersionName, that.logVersionName)
                && Arrays.equals(changes, that.changes);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hash(id, logVersionName) + Arrays.hashCode(changes);
    }
}
