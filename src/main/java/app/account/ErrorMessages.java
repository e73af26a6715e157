/*
 * Derives an error message from the URL of the request behind a Retrofit response, via
 * UrlPathUtil.joinPathSegments.
 */
package app.account;

import app.auth.UrlPathUtil;

import retrofit2.Response;

public final class ErrorMessages {

    public static String getErrorMessage(Response responseS) {
        return UrlPathUtil.joinPathSegments(responseS.raw().request().url());
    }
}
