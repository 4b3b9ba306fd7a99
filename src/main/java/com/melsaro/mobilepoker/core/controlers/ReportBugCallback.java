/*
 * Callback for a bug report's result code, with the feature banners and email templates taken from
 * the settings.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;

import java.util.List;

public interface ReportBugCallback extends Callback {
    void onBugReported(int errorCode, List<FeatureBanner> featureBannerList, String emailTemplates);
}
