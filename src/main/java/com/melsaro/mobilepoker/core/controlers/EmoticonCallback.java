package com.melsaro.mobilepoker.core.controlers;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Outcome of loading an emoticon GIF (ImageUtil.setGifImage); a plain listener, not a service
 * callback.
 */
public interface EmoticonCallback {
    void onEmoticonGifLoadFailed();

    void onEmoticonGifStarted(GifDrawable gifDrawable);
}
