/*
 * Deserializes a response body into the target type with the factory's adapter. It rejects bodies
 * that have anything after the first JSON value, and it closes the body whether reading succeeds
 * or fails.
 */
package gsonconverter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T>
{

	private final Gson gson;
	private final TypeAdapter<T> adapter;

	GsonResponseBodyConverter(final Gson gson, final TypeAdapter<T> adapter)
	{
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public T convert(final ResponseBody value) throws IOException
	{
		final JsonReader jsonReader = gson.newJsonReader(value.charStream());
		try
		{
			final T result = adapter.read(jsonReader);
			// With a body like {"a":1} {"b":2}, the adapter reads the first object, peek then
			// meets a second value instead of the document end, and the conversion fails.
			if (jsonReader.peek() != JsonToken.END_DOCUMENT)
			{
				throw new JsonIOException("JSON document was not fully consumed.");
			}
			return result;
		}
		finally
		{
			value.close();
		}
	}
}
