/*
 * Builds an AVATAR_UPLOAD request from a Bitmap. The create method compresses the image to PNG in
 * memory, encodes the bytes as Base64 text, and passes that text to the private constructor, so
 * create is the only way to get an instance.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import android.graphics.Bitmap;
import android.util.Base64;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

import java.io.ByteArrayOutputStream;

/**
 * Uploads a new avatar picture, sent as a Base64 PNG.
 *
 * JSON data: {"image"}.
 */
public class AvatarUploadRequest extends MessageRequest {

    /**
     * Private, so the image field can only be set by create, after encoding.
     */
    private AvatarUploadRequest(Data data) {
        super(RequestType.AVATAR_UPLOAD, data);
    }

    public static AvatarUploadRequest create(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the whole bitmap is written to the in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Data data = new Data();
        // NO_WRAP leaves out line breaks, so the encoded image is a single unbroken string.
        data.image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        return new AvatarUploadRequest(data);
    }

    private static final class Data {
        private String image;
    }
}
