package com.ss.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads images into views through universal-image-loader (initialised by SdkInitializer); it takes
 * its uris, e.g. "drawable://" + resId.
 */
public final class WrapImageLoader {

    private static final WrapImageLoader instance = new WrapImageLoader();

    private WrapImageLoader() {
    }

    public static WrapImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
