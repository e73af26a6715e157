package app.misc;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override only narrows the return type, so chained calls keep the AppRequestOptions type.
 * Each cast holds only while the base method returns this instance or an object of the same
 * runtime class. Any other return would throw ClassCastException at the call site.
 */
public final class AppRequestOptions extends RequestOptions {

    @Override
    public AppRequestOptions c(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.c(options);
    }

    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public AppRequestOptions g() {
        return (AppRequestOptions) super.g();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions i(Class<?> resourceClass) {
        return (AppRequestOptions) super.i(resourceClass);
    }

    @Override
    public AppRequestOptions j(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.j(strategy);
    }

    @Override
    public AppRequestOptions l(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.l(strategy);
    }

    @Override
    public AppRequestOptions n(int value) {
        return (AppRequestOptions) super.n(value);
    }

    @Override
    public AppRequestOptions p(com.bumptech.glide.load.DecodeFormat format) {
        return (AppRequestOptions) super.p(format);
    }

    @Override
    public AppRequestOptions X() {
        return (AppRequestOptions) super.X();
    }

    @Override
    public AppRequestOptions Y() {
        return (AppRequestOptions) super.Y();
    }

    @Override
    public AppRequestOptions Z() {
        return (AppRequestOptions) super.Z();
    }

    @Override
    public AppRequestOptions a0() {
        return (AppRequestOptions) super.a0();
    }

    @Override
    public AppRequestOptions d0(int width, int height) {
        return (AppRequestOptions) super.d0(width, height);
    }

    @Override
    public AppRequestOptions f0(int value) {
        return (AppRequestOptions) super.f0(value);
    }

    @Override
    public AppRequestOptions g0(Priority priority) {
        return (AppRequestOptions) super.g0(priority);
    }

    @Override
    public <Y> AppRequestOptions n0(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (AppRequestOptions) super.n0(option, value);
    }

    @Override
    public AppRequestOptions o0(com.bumptech.glide.load.Key key) {
        return (AppRequestOptions) super.o0(key);
    }

    @Override
    public AppRequestOptions p0(float multiplier) {
        return (AppRequestOptions) super.p0(multiplier);
    }

    @Override
    public AppRequestOptions q0(boolean flag) {
        return (AppRequestOptions) super.q0(flag);
    }

    @Override
    public AppRequestOptions t0(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.t0(transformation);
    }

    @Override
    public AppRequestOptions v0(boolean flag) {
        return (AppRequestOptions) super.v0(flag);
    }
}
