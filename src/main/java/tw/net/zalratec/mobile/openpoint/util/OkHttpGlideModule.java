/*
 * Sets app-wide Glide defaults so that every image request decodes to RGB_565 unless it asks
 * otherwise. It registers no extra components, and it turns off manifest parsing, so Glide does
 * not look for modules declared in the manifest.
 */
package tw.net.zalratec.mobile.openpoint.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

public class OkHttpGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NotNull Context context, @NotNull GlideBuilder builder) {
        // Runs the base defaults first, then replaces the default request options with ones that
        // only set the decode format.
        super.applyOptions(context, builder);
        // 圖片載入時，預設使用 RGB_565 的格式
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
