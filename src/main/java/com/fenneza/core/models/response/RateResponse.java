package com.fenneza.core.models.response;

/**
 * The vote server's answer; its content is not read.
 */
public class RateResponse extends BaseResponse {
}
