/*
 * Immutable holder pairing a mall response of type T with an int status and a flag marking whether
 * it came from a cache; all three are fixed at construction.
 */
package api.result;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallResult<T extends MallApiBaseResponse> {
    private final T response;
    private final int status;
    private final boolean cached;

    public MallResult(T response, int status, boolean cached) {
        this.response = response;
        this.status = status;
        this.cached = cached;
    }

    public T getResponse() {
        return response;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCached() {
        return cached;
    }
}
