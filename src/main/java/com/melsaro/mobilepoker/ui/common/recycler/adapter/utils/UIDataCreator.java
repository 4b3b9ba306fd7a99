package com.melsaro.mobilepoker.ui.common.recycler.adapter.utils;

import java.util.List;

/**
 * Builds the items an adapter shows, when the list is asked for.
 */
public interface UIDataCreator<T> {
    List<T> createUIData();
}
