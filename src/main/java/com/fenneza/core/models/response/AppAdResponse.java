package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended app: its image and the link a tap opens.
 */
public class AppAdResponse {
    @SerializedName("image")
    public String mImageURL;

    @SerializedName("link")
    public String mLink;
}
