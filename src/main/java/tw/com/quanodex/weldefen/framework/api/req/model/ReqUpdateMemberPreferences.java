/*
 * Request body for updating member preferences, sent as an array of Options name–value pairs.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.item.Options;

public class ReqUpdateMemberPreferences extends BaseRequest {

    public Options[] Options;

    /**
     * The array reference is kept as passed, with no copy, null check or check for duplicate
     * names.
     */
    public ReqUpdateMemberPreferences(Options[] options) {
        this.Options = options;
    }
}
