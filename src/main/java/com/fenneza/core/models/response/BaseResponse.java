package com.fenneza.core.models.response;

/**
 * Common base of the server's JSON responses.
 */
public class BaseResponse {
}
