/*
 * Turns an upload request into a multipart image upload. It encrypts the request, signs the
 * encrypted text and adds one PNG part for each entry in the helper's imageBytes. It then calls
 * the member service with the stored sequence and timestamp and the signature, and returns that
 * call's result. scaleImages must therefore have filled imageBytes first.
 */
package tortefen;

import android.content.Context;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import tw.com.quanodex.weldefen.framework.api.req.model.ReqUploadImgFileBase;

import api.RequestUtils;

import crypto.DataSource;

import app.account.LogBuilders;

import app.function.ThrowingFunction;

import app.auth.PreferenceStore;

public final class MultipartUploadFunction implements ThrowingFunction {
    public final ImageUploadHelper host;

    @Override
    public final Object apply(Object t) throws Exception {
        ReqUploadImgFileBase reqUploadImgFileBase = (ReqUploadImgFileBase) t;
        DataSource dataSource = host.apiClient.transportFactory.getProvider(host.context);
        long sequence = PreferenceStore.getSequence(host.context);
        String encData = dataSource.encrypt(host.context, reqUploadImgFileBase);
        // The signature covers the encrypted string, not the raw request.
        String signature = dataSource.sign(encData);
        long timestamp = PreferenceStore.getTimestampValue(host.context);
        HashMap<String, RequestBody> multipart = new HashMap<>();
        // The encrypted request travels as a form field named EncData. In the loop below, i is
        // incremented inside the key expression, so with two images the keys begin img1 and img2
        // and take the bytes at indexes 0 and 1.
        multipart.put("EncData", RequestBody.create(MediaType.parse("multipart/form-data"), encData));
        // each image becomes a file part named img1, img2, ...
        for (int i = 0; i < host.imageBytes.size(); multipart.put(LogBuilders.newStringBuilder("img").append(String.valueOf(i += 1)).append("\"; filename=\"pp.png\"").toString(), RequestUtils.createPngBody(host.imageBytes.get(i - 1))));
        Context context = host.context;
        return host.apiClient.params.getMemberService(context).uploadImgFiles(multipart, sequence, timestamp, signature);
    }


    public MultipartUploadFunction(ImageUploadHelper imageUploadHelper) {
        host = imageUploadHelper;
    }
}
