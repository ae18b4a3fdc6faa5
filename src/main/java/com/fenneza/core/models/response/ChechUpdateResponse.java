package com.fenneza.core.models.response;

/**
 * The notification server's answer: image address, text, and the minutes until the next check.
 */
public class ChechUpdateResponse extends BaseResponse {
    public String image;
    public String message;
    /**
     * A boxed Long, null when the server omits it; unboxing then throws.
     */
    public Long nextTime;
}
