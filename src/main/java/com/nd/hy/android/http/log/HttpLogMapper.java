/*
 * Converts Retrofit requests and responses into HttpMessage log records. fromRequest records the
 * URL, method, headers and a text copy of the body. applyResponse adds timing and status, reads
 * the response body, and then parseErrorMessage fills errorMessage from that body. Bodies that are
 * not already byte arrays are buffered through BodyUtils, and applyResponse returns the buffered
 * Response to the caller. I/O and parse errors are printed and leave the affected fields unset.
 */
package com.nd.hy.android.http.log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nd.hy.androd.cache.log.model.ErrorMessage;
import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.android.http.log.modle.ErrorEntry;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.MimeUtil;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class HttpLogMapper {

    /**
     * 由http error 转换为 error message
     */
    public static ErrorMessage toErrorMessage(Throwable e) {
        // Null input gives null; otherwise the message and the full printed stack trace are kept.
        if (e == null) {
            return null;
        }
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = e.getMessage();
        errorMessage.strackMessage = ThrowableFormatter.stackTraceToString(e);
        return errorMessage;
    }

    /**
     * 由request 对象转换为http message 请求体
     */
    public static HttpMessage fromRequest(Request request) {
        HttpMessage httpMessage = new HttpMessage();
        httpMessage.url = request.getUrl();
        httpMessage.method = request.getMethod();
        // Headers are stored in their list's toString form, not as structured pairs.
        httpMessage.requestHeader = request.getHeaders().toString();
        try {
            // A read failure leaves requestBody null, but the message is still returned with its
            // URL, method and headers.
            httpMessage.requestBody = readRequestBody(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpMessage;
    }


    /**
     * 由response 响应message 对象转换为response, 并将业务级别错误解析为 error，写入message对象
     */
    public static Response applyResponse(HttpMessage httpMessage, Response response, long time) {
        // For example, a time of 153 gives responseTime "153ms"; the time field is the wall-clock
        // moment of logging, in epoch milliseconds as text.
        httpMessage.responseTime = String.valueOf(time) + "ms";
        httpMessage.stateCode = String.valueOf(response.getStatus());
        httpMessage.time = String.valueOf(System.currentTimeMillis());
        try {
            response = readResponseBody(response, httpMessage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * {读取response 中的body数据}
     *
     */
    private static Response readResponseBody(Response response, HttpMessage httpMessage) throws IOException {

        TypedInput typedInput = response.getBody();
        // With no body, responseBody stays unset and no error parsing takes place.
        if ( typedInput != null ) {

            if (!(typedInput instanceof TypedByteArray)) {
                // 将 body 完整读入内存
                response = BodyUtils.readResponseBodyToBytes(response);
                typedInput = response.getBody();
            }

            byte[] bodyBytes = ((TypedByteArray) typedInput).getBytes();
            // The charset comes from the MIME type's charset parameter and defaults to UTF-8 when
            // there is none.
            String charset = MimeUtil.parseCharset(typedInput.mimeType(), "UTF-8");
            String body = new String(bodyBytes, charset);

            httpMessage.responseBody = body;
            parseErrorMessage(httpMessage);
        }
        return response;
    }

    private static void parseErrorMessage(HttpMessage httpMessage) {
        // For URLs containing accessToken, errors are read from a 200 body: a JSON field Code
        // other than 0 becomes the error code, with Message as its text. For example, Code 5 gives
        // code "5".
        if (httpMessage.url.contains("accessToken")) {
            if ("200".equals(httpMessage.stateCode)) {
                try {
                    JSONObject jsonObject =  new JSONObject(httpMessage.responseBody);
                    // getInt throws JSONException when Code is missing; the exception is caught,
                    // and errorMessage stays unset.
                    int code =   jsonObject.getInt("Code");
                    if (code != 0) {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.message = jsonObject.getString("Message");
                        errorMessage.code = String.valueOf(code);
                        httpMessage.errorMessage= errorMessage;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // For other URLs, only non-200 responses are parsed, as an ErrorEntry JSON object.
            if (!"200".equals(httpMessage.stateCode)) {
                ErrorEntry errorEntry;
                try {
                    errorEntry =  new Gson().fromJson(httpMessage.responseBody, ErrorEntry.class);
                } catch (JsonParseException e) {
                    // A body that is not JSON leaves errorMessage unset.
                    e.printStackTrace();
                    errorEntry = null;
                }
                // Gson returns null for an empty body, so that case also leaves errorMessage
                // unset.
                if (errorEntry != null) {
                    ErrorMessage errorMessage = new ErrorMessage();
                    errorMessage.message = errorEntry.getMessage();
                    errorMessage.code = String.valueOf(errorEntry.getCode());
                    httpMessage.errorMessage= errorMessage;
                }
            }
        }
    }

    /**
     * {读取 request请求的body数据}
     *
     * multipart 与表单 body 不读取
     */
    private static String readRequestBody(Request request) throws IOException {
        String body = null;
        TypedOutput typedOutput = request.getBody();
        // Multipart and form bodies are not read, so the log records null for them.
        if (typedOutput != null && !(typedOutput instanceof MultipartTypedOutput)
                && !(typedOutput instanceof FormUrlEncodedTypedOutput)) {
            if (!(typedOutput instanceof TypedByteArray)) {
                // The buffered copy is used only to build the log text; readRequestBody returns a
                // String, not that copy.
                typedOutput = BodyUtils.readRequestBodyToBytes(request).getBody();
            }

            byte[] bodyBytes = ((TypedByteArray) typedOutput).getBytes();
            String charset = MimeUtil.parseCharset(typedOutput.mimeType(), "UTF-8");
             body = new String(bodyBytes, charset);
        }
        return body;
    }

}
