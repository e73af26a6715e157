/*
 * Checks an encrypted upload response. An empty body or a return code other than 1 throws;
 * otherwise EncData is decrypted through the client's data source and the test returns true.
 */
package tortefen;

import android.content.Context;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import app.account.ErrorMessages;

import errors.ApiException;
import errors.EmptyResponseException;

import netrequest.ContextRequestTask;

public final class ResponseDecryptPredicate extends ContextRequestTask {
    public final ImageUploadHelper host;

    @Override
    public final boolean test(Response<BaseEncRes> t) throws Exception {
        Response encResponse = (Response) t;
        BaseEncRes encRes = (BaseEncRes) encResponse.body();
        if (encRes == null) {
            throw new EmptyResponseException();
        }
        if (encRes.RtnCode != 1) {
            throw new ApiException(encRes, ErrorMessages.getErrorMessage(encResponse));
        }
        // If decryption throws, the exception propagates instead of the test returning true, so
        // only responses that decrypt pass.
        BaseDecRes decRes = host.apiClient.transportFactory.getProvider(host.apiClient.context).decrypt(encRes.EncData, BaseDecRes.class);
        return true;
    }

    /**
     * The helper supplies the API client whose context and transport factory perform the
     * decryption.
     */
    public ResponseDecryptPredicate(ImageUploadHelper imageUploadHelper, Context context) {
        super(context);
        host = imageUploadHelper;
    }
}
