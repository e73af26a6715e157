/*
 * Builds the cell-phone carrier authorization request from the current text of the activity's
 * phone and code inputs.
 */
package einvoice.request;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqAuthCellPhoneCarrier;
import tw.com.quanodex.weldefen.framework.einvoice.Set_Einvoice_Activity;

import netrequest.RequestBuilder;

public final class CarrierRequestFactory implements RequestBuilder {
    public final Set_Einvoice_Activity activity;

    public CarrierRequestFactory(Set_Einvoice_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final BaseRequest build(Object ret) {
        // The inputs are read when build runs, not when the factory is created. The argument is
        // ignored.
        return new ReqAuthCellPhoneCarrier(activity.phoneInput.getText().toString(), activity.codeInput.getText().toString());
    }
}
