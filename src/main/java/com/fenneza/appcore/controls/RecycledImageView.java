/*
 * ImageView subclass whose constructors only forward to the matching ImageView constructors; both
 * setImage overloads, for a URL or a File, have empty bodies, so calls to them leave the view
 * unchanged.
 */
package com.fenneza.appcore.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class RecycledImageView extends ImageView {

    private int imageWidth;

    public RecycledImageView(Context context) {
        super(context);
    }

    public RecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TargetApi only quiets lint; this constructor still needs API 21 at runtime.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecycledImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setImage(final String url, boolean forcedLoad) {

    }

    public void setImage(final File imageFile, boolean forcedLoad) {

    }

}
