/*
 * Routes a typed API response to one of six abstract hooks, chosen by its return code string.
 * handleResult calls exactly one hook per response. A null or unlisted code, and a maintenance
 * code whose MaintainResult is missing, all end in onUnknownStatus. The status int is passed
 * through unchanged to whichever hook runs.
 */
package app.maintain;

import app.network.ApiCallback;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;

public abstract class MaintainResponseHandler<T extends OpxasBaseResponse> extends ApiCallback<T> {
    protected abstract void onAtmRedirect(T t, int i);

    protected abstract void onFrozen(T t, int i);

    protected abstract void onLocked(T t, int i);

    protected abstract void onMaintainResult(T t, MaintainResult maintainResult, int i);

    protected abstract void onSuspended(T t, int i);

    protected abstract void onUnknownStatus(T t, int i);

    /**
     * The maintenance hook needs the MaintainResult payload; without it the response is handled as
     * unknown rather than handing null to onMaintainResult.
     */
    private void handleMaintain(T response, int statusCode) {
        MaintainResult maintainResult = response.getMaintainResult();
        if (maintainResult != null) {
            onMaintainResult(response, maintainResult, statusCode);
        } else {
            onUnknownStatus(response, statusCode);
        }
    }

    @Override
    protected void handleResult(T response, int status) {
        String returnCode = response.getReturnCode();
        if (returnCode != null) {
            // String cases compare case-sensitively, so "m" or "f" reach onUnknownStatus.
            switch (returnCode) {
                case "a_t_m_r":
                    onAtmRedirect(response, status);
                    return;
                case "F":
                    onFrozen(response, status);
                    return;
                case "L":
                    onLocked(response, status);
                    return;
                case "M":
                    handleMaintain(response, status);
                    return;
                case "S":
                    onSuspended(response, status);
                    return;
                default:
                    onUnknownStatus(response, status);
                    return;
            }
        }
        onUnknownStatus(response, status);
    }
}
