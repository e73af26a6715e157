/*
 * Turns a ReqAuthIDNO into a multipart authIdNo call. The request is encrypted and signed through
 * the uploader's DataSource, the sequence and timestamp come from PreferenceStore, and the cached
 * card images from IdCardRecognizer are attached as PNG parts. Images must be cached before apply
 * runs, or the call goes out without them.
 */
package app.identity;

import java.util.HashMap;

import app.auth.PreferenceStore;
import app.function.ThrowingFunction;
import api.RequestUtils;
import crypto.DataSource;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import io.reactivex.Observable;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqAuthIDNO;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class IdnoUploadFunction implements ThrowingFunction<ReqAuthIDNO, Observable<Response<BaseEncRes>>> {
    public final IdentityFormPresenter presenter;

    public IdnoUploadFunction(IdentityFormPresenter identityFormPresenter) {
        this.presenter = identityFormPresenter;
    }

    @Override
    public final Observable<Response<BaseEncRes>> apply(ReqAuthIDNO request) throws Exception {
        DataSource create = this.presenter.uploader.transportFactory.getProvider(this.presenter.activity);
        long sequence = PreferenceStore.getSequence(this.presenter.activity);
        String encrypt = create.encrypt(this.presenter.activity, request);
        // The signature covers the encrypted string rather than the plain request, so encrypt has
        // to run first.
        String sign = create.sign(encrypt);
        long timestampValue = PreferenceStore.getTimestampValue(this.presenter.activity);
        // Both slots are read once here, so images cached afterwards are not included. Each part
        // is added only when its slot is non-null, which means zero, one or two images may be
        // sent.
        byte[] firstImage = IdCardRecognizer.cachedBytes;
        byte[] secondImage = IdCardRecognizer.cachedBytesAlt;
        HashMap hashMap = new HashMap();
        // The part name carries a filename into the Content-Disposition header.
        if (firstImage != null) {
            hashMap.put("img1\"; filename=\"pp.png\"", RequestUtils.createPngBody(firstImage));
        }
        if (secondImage != null) {
            hashMap.put("img2\"; filename=\"pp.png\"", RequestUtils.createPngBody(secondImage));
        }
        // The encrypted payload travels as the EncData form part, while sequence, timestamp and
        // signature go as separate arguments to authIdNo.
        hashMap.put("EncData", RequestBody.create(MediaType.parse("multipart/form-data"), encrypt));
        return this.presenter.uploader.params.getMemberService(this.presenter.activity).authIdNo(hashMap, sequence, timestampValue, sign);
    }
}
