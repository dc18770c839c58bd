/*
 * Retrofit converter that reads the response body once as text and parses it as HttpStatus to
 * check the status code. An invalid code closes the body and throws ApiException with the code and
 * message. Otherwise the same text is parsed again through the given TypeAdapter into the target
 * type. The finally block closes the body once that parse finishes or fails.
 */
package com.belnerel.buss.hbd.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description: 自定义gsonConvert
 */
final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	private final Gson gson;
	private final TypeAdapter<T> adapter;

	CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		// string() consumes the body, so the text is kept here and wrapped in a fresh stream for
		// the second parse.
		String response = value.string();
		HttpStatus httpStatus = gson.fromJson(response, HttpStatus.class);
		if (httpStatus.isCodeInvalid()) {
			value.close();
			throw new ApiException(httpStatus.getCode(), httpStatus.getMessage());
		}
		MediaType contentType = value.contentType();
		Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8)
				: StandardCharsets.UTF_8;
		InputStream inputStream = new ByteArrayInputStream(response.getBytes());
		Reader reader = new InputStreamReader(inputStream, charset);
		// Creating the reader through gson applies that Gson instance's reader settings to the
		// typed parse.
		JsonReader jsonReader = gson.newJsonReader(reader);
		try {
			return adapter.read(jsonReader);
		} finally {
			value.close();
		}
	}
}
