package com.melsaro.mobilepoker.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's own files for the service: raw resources and stored settings.
 */
public class SystemFileReader {

    private final Context context;

    public SystemFileReader(Context context) {
        this.context = context;
    }

    /**
     * The raw resource as UTF-8 text.
     */
    public String readRaw(int rawId) {
        try (InputStream inputStream = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read raw resource " + rawId, e);
        }
    }

    /**
     * A string setting of the SharedPreferences file preferencesName, or defaultValue when unset.
     */
    public String readPreference(String preferencesName, String key, String defaultValue) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
