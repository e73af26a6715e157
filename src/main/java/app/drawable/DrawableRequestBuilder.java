/*
 * Glide transition options for Drawable loads that reduce to a cross-fade: the default call makes
 * a fresh DrawableCrossFadeFactory builder, the builder overload builds it, and the factory goes
 * to transition.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class DrawableRequestBuilder extends TransitionOptions<DrawableRequestBuilder, Drawable> {
  public DrawableRequestBuilder withDefaultCrossFade() {
    return withCrossFade(new DrawableCrossFadeFactory.Builder());
  }

  public DrawableRequestBuilder withCrossFade(DrawableCrossFadeFactory.Builder factory) {
    return withTransition(factory.build());
  }

  public DrawableRequestBuilder withTransition(DrawableCrossFadeFactory options) {
    return transition(options);
  }

}
