/*
 * Supplies Retrofit with converters built around one shared Gson instance. For each request or
 * response body type, the factory asks Gson for a matching TypeAdapter and wraps it in the request
 * or response converter.
 */
package gsonconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory
{
	/**
	 * Create an instance using a default {@link Gson} instance for conversion.
	 */
	public static GsonConverterFactory createDefault()
	{
		return create(new Gson());
	}

	/**
	 * Create an instance using {@code gson} for conversion.
	 */
	public static GsonConverterFactory create(final Gson gson)
	{
		// Both construction paths go through here, so a converter never holds a null Gson.
		Objects.requireNonNull(gson, "gson == null");
		return new GsonConverterFactory(gson);
	}

	private final Gson gson;

	private GsonConverterFactory(final Gson gson)
	{
		this.gson = gson;
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(
			final Type type,
			final Annotation[] parameterAnnotations,
			final Annotation[] methodAnnotations,
			final Retrofit retrofit)
	{
		// No type or annotation is declined here. Retrofit asks factories in order, so any factory
		// registered after this one is not consulted for body types Gson can adapt.
		final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonRequestBodyConverter<>(gson, adapter);
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(
			final Type type,
			final Annotation[] annotations,
			final Retrofit retrofit)
	{
		final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonResponseBodyConverter<>(gson, adapter);
	}
}
