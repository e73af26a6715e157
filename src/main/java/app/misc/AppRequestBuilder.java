package app.misc;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each override only narrows the return type, so chained calls keep the AppRequestBuilder type.
 * Each cast holds only while the base method returns this builder or an object of the same runtime
 * class. Any other return would throw ClassCastException in the caller.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private; AppRequestManager.e creates these and passes itself as the request manager.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> w0(RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.w0(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c(BaseRequestOptions<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.c(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> i(Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.i(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.j(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> l(DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.l(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> n(int value) {
        return (AppRequestBuilder<TranscodeType>) super.n(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o() {
        return (AppRequestBuilder<TranscodeType>) super.o();
    }

    @Override
    public AppRequestBuilder<TranscodeType> N0(RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.N0(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> O0(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.O0(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> P0(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.P0(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Q0(String string) {
        return (AppRequestBuilder<TranscodeType>) super.Q0(string);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Y() {
        return (AppRequestBuilder<TranscodeType>) super.Y();
    }

    @Override
    public AppRequestBuilder<TranscodeType> Z() {
        return (AppRequestBuilder<TranscodeType>) super.Z();
    }

    @Override
    public AppRequestBuilder<TranscodeType> a0() {
        return (AppRequestBuilder<TranscodeType>) super.a0();
    }

    @Override
    public AppRequestBuilder<TranscodeType> d0(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.d0(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f0(int value) {
        return (AppRequestBuilder<TranscodeType>) super.f0(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g0(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.g0(priority);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> n0(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.n0(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o0(com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder<TranscodeType>) super.o0(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> p0(float multiplier) {
        return (AppRequestBuilder<TranscodeType>) super.p0(multiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> q0(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.q0(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> t0(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.t0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> V0(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.V0(transitionOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> v0(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.v0(flag);
    }
}
