package app.account;

import app.auth.UrlPathUtil;

import retrofit2.s_2;

public final class ErrorMessages {

    /**
     * Builds the ApiException message for a failed response through UrlPathUtil.
     */
    public static String getErrorMessage(s_2 responseS) {
        return UrlPathUtil.joinPathSegments(responseS.g().z().j());
    }
}
