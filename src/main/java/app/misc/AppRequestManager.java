package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public synchronized AppRequestManager z(RequestOptions requestOptions) {
        return (AppRequestManager) super.z(requestOptions);
    }

    @Override
    protected void A(RequestOptions requestOptions) {
        // Anything not already an AppRequestOptions is wrapped, so the stored options are always
        // that subclass.
        if (requestOptions instanceof AppRequestOptions) {
            super.A(requestOptions);
        } else {
            super.A(new AppRequestOptions().c(requestOptions));
        }
    }

    /**
     * The casts in these builder methods hold only if the base class creates its builders through
     * e below.
     */
    @Override
    public AppRequestBuilder<Bitmap> j() {
        return (AppRequestBuilder<Bitmap>) super.j();
    }

    @Override
    public AppRequestBuilder<Drawable> n() {
        return (AppRequestBuilder<Drawable>) super.n();
    }

    @Override
    public AppRequestBuilder<Drawable> s(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.s(resourceId);
    }

    @Override
    public AppRequestBuilder<Drawable> t(Object model) {
        return (AppRequestBuilder<Drawable>) super.t(model);
    }

    @Override
    public AppRequestBuilder<Drawable> u(String string) {
        return (AppRequestBuilder<Drawable>) super.u(string);
    }

    /**
     * Always returns an AppRequestBuilder tied to this manager.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> e(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }
}
