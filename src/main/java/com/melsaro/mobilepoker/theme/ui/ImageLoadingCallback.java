package com.melsaro.mobilepoker.theme.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/**
 * Hears when a picture loaded by ImageUtil is ready, before the view shows it.
 */
public interface ImageLoadingCallback {

    /**
     * @return true when the callback showed the picture itself (the view is then left alone), as
     * in Glide's RequestListener
     */
    boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource);
}
