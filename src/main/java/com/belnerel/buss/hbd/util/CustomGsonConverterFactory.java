/*
 * Plugs into Retrofit as the response converter. For any declared return type it fetches Gson's
 * TypeAdapter and hands it, with the Gson instance, to CustomGsonResponseBodyConverter, which does
 * the parsing. Request bodies are not handled here, so Retrofit asks its other factories for
 * those.
 */
package com.belnerel.buss.hbd.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Description: 自定义gsonConvert的工厂，响应体交给 CustomGsonResponseBodyConverter 解析
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }
}
