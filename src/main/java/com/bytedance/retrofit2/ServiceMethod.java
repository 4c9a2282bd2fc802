/*
 * Parses one service method's annotations once and then serves all its calls. createRawCall turns
 * the arguments into a Request for the Retrofit's Client, and toResponse converts the raw answer
 * into the declared type. Method-wide settings sit in fields set by the constructor, while each
 * call's data stays in local variables, so one instance can serve any number of calls.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.C;
import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.b.f_2;
import com.bytedance.retrofit2.b.g_2;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.b.p;
import com.bytedance.retrofit2.b.v;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.RawCall;
import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.mime.OutputBody;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One method of a service interface, read from its annotations: builds the request from the
 * call's arguments and converts the answer's body to the method's type (String, a d.g_2 stream,
 * or any other type from JSON).
 */
final class ServiceMethod<T> {

    private static final Gson GSON = new Gson();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    final Retrofit retrofit;

    /**
     * Set from the C annotation. toResponse picks a stream by responseType, not by this flag.
     */
    final boolean isStreaming;

    final int priority = 0;

    /**
     * There is one instance per service method, so all its calls share these stamps.
     */
    private final RequestTiming timing = new RequestTiming();

    /**
     * This is the first type argument of the return type; for example, it is String for a return
     * type of Call<String>.
     */
    private final Type responseType;

    private final Annotation[][] parameterAnnotations;

    private String httpMethod = "GET";

    private String relativeUrl = "";

    private String[] fixedHeaders = new String[0];

    private boolean isForm;

    private boolean isMultipart;

    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        boolean streaming = false;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                httpMethod = "GET";
                relativeUrl = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                httpMethod = "POST";
                relativeUrl = ((POST) annotation).value();
            } else if (annotation instanceof Headers) {
                fixedHeaders = ((Headers) annotation).value();
            } else if (annotation instanceof g_2) {
                isForm = true;
            } else if (annotation instanceof p) {
                isMultipart = true;
            } else if (annotation instanceof C) {
                streaming = true;
            }
        }
        isStreaming = streaming;
        // The return type must be parameterized. A raw type fails this cast with
        // ClassCastException when the method is first called through the proxy.
        responseType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        parameterAnnotations = method.getParameterAnnotations();
    }

    RequestTiming getTiming() {
        return timing;
    }

    @SuppressWarnings("unchecked")
    RawCall createRawCall(RequestListener listener, Object[] args) {
        String url = relativeUrl;
        boolean addCommonParams = true;
        Object extraInfo = null;
        Object body = null;
        List<Header> headers = new ArrayList<>();
        for (String fixedHeader : fixedHeaders) {
            // Splits at the first colon and trims both sides, so "X-Time: 10:30" gives name X-Time
            // and value 10:30. An entry without a colon makes indexOf return -1, and substring
            // then throws.
            int colon = fixedHeader.indexOf(':');
            headers.add(new Header(fixedHeader.substring(0, colon).trim(), fixedHeader.substring(colon + 1).trim()));
        }
        // Query maps are kept with their encode flag until the URL is resolved below, because a D
        // argument can still replace the URL.
        List<Object[]> queries = new ArrayList<>();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Walks parameters by index, so args needs one entry per parameter. A parameter with
        // several annotations applies each of them.
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof D) {
                    url = (String) arg;
                } else if (annotation instanceof a_2) {
                    // The argument is unboxed directly, so a null here throws
                    // NullPointerException.
                    addCommonParams = (Boolean) arg;
                } else if (annotation instanceof d_2) {
                    extraInfo = arg;
                } else if (annotation instanceof l && arg != null) {
                    headers.addAll((List<Header>) arg);
                } else if (annotation instanceof QueryMap && arg != null) {
                    queries.add(new Object[]{arg, ((QueryMap) annotation).encode()});
                } else if (annotation instanceof f_2 && arg != null) {
                    boolean encode = ((f_2) annotation).encode();
                    for (Map.Entry<String, String> field : ((Map<String, String>) arg).entrySet()) {
                        // A null field value is sent as an empty string.
                        String value = field.getValue() == null ? "" : field.getValue();
                        // With encode, OkHttp percent-encodes the field. Without it, the caller's
                        // text must already be encoded.
                        if (encode) {
                            form.add(field.getKey(), value);
                        } else {
                            form.addEncoded(field.getKey(), value);
                        }
                    }
                } else if (annotation instanceof v && arg != null) {
                    for (Map.Entry<String, OutputBody> part : ((Map<String, OutputBody>) arg).entrySet()) {
                        // toRequestBody copies each part into memory. The part keeps its own file
                        // name, which is null for BytesBody parts.
                        multipart.addFormDataPart(part.getKey(), part.getValue().fileName(), toRequestBody(part.getValue()));
                    }
                } else if (annotation instanceof Body) {
                    body = arg;
                }
            }
        }
        HttpUrl base = HttpUrl.get(retrofit.baseUrl);
        // A null or empty URL keeps the base, and a full URL replaces it. Anything else resolves
        // against the base: with base path /api/, user/info gives /api/user/info, while /user
        // gives /user.
        HttpUrl resolved = url == null || url.isEmpty() ? base
                : HttpUrl.parse(url) != null ? HttpUrl.parse(url) : base.resolve(url);
        HttpUrl.Builder urlBuilder = resolved.newBuilder();
        for (Object[] query : queries) {
            for (Map.Entry<String, String> entry : ((Map<String, String>) query[0]).entrySet()) {
                // True lets OkHttp encode the key and value; false sends them as given.
                if ((Boolean) query[1]) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                } else {
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        OutputBody outputBody = null;
        // Bodies are chosen in this order: form, then multipart, then the Body argument. A form or
        // multipart method ignores any Body argument.
        if (isForm) {
            outputBody = new OkRequestBody(form.build());
        } else if (isMultipart) {
            // OkHttp refuses to build a multipart body with no parts, so a multipart method needs
            // at least one.
            outputBody = new OkRequestBody(multipart.build());
        } else if (body instanceof OutputBody) {
            outputBody = (OutputBody) body;
        } else if (body instanceof RequestBody) {
            outputBody = new OkRequestBody((RequestBody) body);
        } else if (body != null) {
            // Any other object is serialized by Gson and sent as UTF-8 JSON. A null Body argument
            // leaves the request without a body.
            outputBody = new OkRequestBody(RequestBody.create(JSON, GSON.toJson(body)));
        }
        Request request = new Request(httpMethod, urlBuilder.build().toString(), headers, outputBody,
                addCommonParams, extraInfo);
        return retrofit.client.newCall(request);
    }

    @SuppressWarnings("unchecked")
    T toResponse(RawResponse raw) throws IOException {
        // A responseType of exactly the d.g_2 interface returns the body unread, and the caller
        // consumes its stream.
        if (responseType == com.bytedance.retrofit2.d.g_2.class) {
            return (T) raw.getBody();
        }
        String text = null;
        if (raw.getBody() != null) {
            // Other types read the whole body into memory and decode it as UTF-8. With no body the
            // text stays null, and Gson returns null for it.
            text = new String(raw.readBody(), "UTF-8");
        }
        if (responseType == String.class) {
            return (T) text;
        }
        return GSON.fromJson(text, responseType);
    }

    private static RequestBody toRequestBody(OutputBody part) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            part.writeTo(bytes);
        } catch (IOException e) {
            // The exception is wrapped as unchecked because createRawCall declares no IOException.
            throw new IllegalStateException(e);
        }
        return RequestBody.create(MediaType.parse(part.mimeType()), bytes.toByteArray());
    }
}
