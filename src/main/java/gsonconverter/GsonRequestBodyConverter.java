/*
 * Serializes a request value into a UTF-8 JSON request body, using the adapter and Gson instance
 * chosen by the factory.
 */
package gsonconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.stream.JsonWriter;

import retrofit2.Converter;

import okio.Buffer;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody>
{
	private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Gson gson;
	private final TypeAdapter<T> adapter;

	GsonRequestBodyConverter(final Gson gson, final TypeAdapter<T> adapter)
	{
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public RequestBody convert(final T value) throws IOException
	{
		final Buffer buffer = new Buffer();
		final Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
		// Using gson.newJsonWriter instead of a bare JsonWriter carries the Gson instance's writer
		// settings, such as null serialization and HTML escaping, into the output.
		final JsonWriter jsonWriter = gson.newJsonWriter(writer);
		adapter.write(jsonWriter, value);
		// Closing flushes the characters held in the OutputStreamWriter into the okio Buffer;
		// reading the bytes before this could drop the end of the JSON.
		jsonWriter.close();
		return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
	}
}
