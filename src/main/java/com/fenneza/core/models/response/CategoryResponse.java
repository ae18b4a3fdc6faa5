/*
 * The category list as Gson reads it from the response's Items key.
 */
package com.fenneza.core.models.response;

import com.fenneza.core.models.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse extends BaseResponse {
    @SerializedName("Items")
    public List<Category> Items;
}
