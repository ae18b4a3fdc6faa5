/*
 * One category from the server's JSON, its id and name mapped by Gson.
 */
package com.fenneza.core.models;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    public int mId;

    @SerializedName("name")
    public String mName;
}
