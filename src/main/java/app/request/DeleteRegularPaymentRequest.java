/*
 * Wraps a list of DeleteRegularPaymentInput entries, sent as the JSON array delete_lists; the
 * setter stores the list reference as given and does not copy it.
 */
package app.request;

import java.util.List;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input.DeleteRegularPaymentInput;

public class DeleteRegularPaymentRequest extends ApiRequest
{
    @SerializedName("delete_lists")
    @Expose
    private List<DeleteRegularPaymentInput> deleteLists;

    public void setDeleteLists(List<DeleteRegularPaymentInput> deleteLists)
    {
        this.deleteLists = deleteLists;
    }
}
