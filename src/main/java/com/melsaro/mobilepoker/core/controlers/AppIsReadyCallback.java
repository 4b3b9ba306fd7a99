package com.melsaro.mobilepoker.core.controlers;

import java.util.List;

public interface AppIsReadyCallback extends Callback {
    void onAppReady(boolean isAutoLoginPending, String value, List<String> values);
}
