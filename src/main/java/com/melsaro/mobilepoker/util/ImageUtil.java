package com.melsaro.mobilepoker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.controlers.EmoticonCallback;
import com.melsaro.mobilepoker.theme.ui.ImageLoadingCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loading pictures into views (through Glide, from URLs) and handling pictures the user picks.
 * <p>
 * Avatars and flags live on the game server: an avatar at {@code <server>/avatars/<file>}, a
 * country's flag at {@code <server>/flags/<country code in lower case>.png}.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";
    private static final String AVATARS_PATH = "avatars/";
    private static final String FLAGS_PATH = "flags/";
    private static final String FLAG_EXTENSION = ".png";
    private static final int JPEG_QUALITY = 90;

    private ImageUtil() {
    }

    /**
     * Loads the picture at the URL into the view, replacing any load still running for it; the app's placeholder
     * shows while it loads, and where there is no URL or the picture cannot be had.
     */
    public static void setImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                .into(imageView);
    }

    /**
     * Loads an animated GIF into the view; it plays in a loop. The placeholder shows as for setImage.
     */
    public static void setGifImage(ImageView imageView, Context context, String url) {
        Glide.with(context).asGif().load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                .into(imageView);
    }

    /**
     * Loads an emoticon GIF into the view, telling the callback whether it failed or, just before
     * it starts to play, which drawable plays it.
     */
    public static void setGifImage(ImageView imageView, Context context, String url, EmoticonCallback callback) {
        Glide.with(context)
                .asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        callback.onEmoticonGifLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onEmoticonGifStarted(resource);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Shows the player's avatar from the server, with the placeholder while it loads and when the
     * player has none or it cannot be loaded.
     */
    public static void setAvatarImage(String avatar, String serverUrl, ImageView imageView, Drawable placeholder) {
        String url = TextUtils.isEmpty(avatar) ? null : joinUrl(serverUrl, AVATARS_PATH + avatar);
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Shows the flag of the country code ("de", "US") from the server; no code clears the view.
     */
    public static void setFlagImage(String country, String serverUrl, ImageView imageView) {
        String url = TextUtils.isEmpty(country) ? null : joinUrl(serverUrl, FLAGS_PATH + country.toLowerCase() + FLAG_EXTENSION);
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Loads a contact channel's icon; the callback hears when it is ready, before the view shows
     * it. The placeholder shows as for setImage.
     */
    public static void setContactImage(ImageView imageView, String url, ImageLoadingCallback callback) {
        Glide.with(imageView)
                .load(url)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return callback.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                })
                .into(imageView);
    }

    /**
     * Puts the logo at the URL left of the text, as high as a line of it; no URL removes it.
     */
    public static void setCompoundDrawableLeft(String logoUrl, TextView textView) {
        if (TextUtils.isEmpty(logoUrl)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        int height = textView.getLineHeight();
        Glide.with(textView).load(logoUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int intrinsicHeight = Math.max(1, resource.getIntrinsicHeight());
                int width = Math.max(1, resource.getIntrinsicWidth()) * height / intrinsicHeight;
                resource.setBounds(0, 0, width, height);
                textView.setCompoundDrawables(resource, null, null, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                textView.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    /**
     * An intent that lets the user pick one picture.
     */
    public static Intent getIntentForImagePicker() {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
    }

    /**
     * Lets the user pick a picture; the activity gets it in onActivityResult under the request
     * code, to be read with {@link #getImageFromIntent}.
     */
    public static void openImagePicker(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntentForImagePicker(), requestCode);
    }

    /**
     * The picture a picker returned, or null when it cannot be read.
     */
    public static Bitmap getImageFromIntent(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException | SecurityException e) {
            PokerLog.e(TAG, "Cannot read the picked image " + uri, e);
            return null;
        }
    }

    /**
     * The picture as Base64 JPEG (no line breaks), scaled down first so that neither side is
     * longer than {@code maxSide} pixels.
     */
    public static String getBase64FromImage(Bitmap bitmap, int maxSide) {
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = bitmap;
        if (longerSide > maxSide) {
            float scale = (float) maxSide / longerSide;
            scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)),
                    true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static String joinUrl(String serverUrl, String path) {
        return serverUrl.endsWith("/") ? serverUrl + path : serverUrl + "/" + path;
    }
}
