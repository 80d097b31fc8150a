/*
 * Retrofit Client that chooses, per host and HTTP method, one of four underlying client
 * implementations and remembers the one that worked. execute times each call and logs an
 * HttpMessage. executeCached looks the choice up first in an in-memory map, then in
 * SharedPreferences; failing both, executeWithClient tries types 0 to 3 in turn, moving to the
 * next type on a RuntimeException. The type that succeeds is saved in both places under a key made
 * of the host, "_" and the method; for example, host "api" with GET gives "api_GET".
 */
package com.nd.hy.android.http.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.nd.hy.androd.cache.log.model.HttpMessage;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import retrofit.appengine.UrlFetchClient;
import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class AdaptiveHttpClient implements Client {

    /**
     * A ConcurrentHashMap, so lookups and puts from concurrent execute calls need no extra
     * locking.
     */
    private Map<String, Client> clientsByHost;
    private HttpMessageLogger logger;

    private final String prefsName = "CACHE_CLIENT_TYPE";
    /**
     * Stores the winning client type for each key, so the choice survives process restarts.
     */
    private SharedPreferences prefs = null;

    private int failureCount = 0;

    /**
     * When false, only responses whose status is not 200 are logged; see execute.
     */
    private boolean loggingEnabled = true;

    public AdaptiveHttpClient(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        logger = new HttpLogger(context);
        clientsByHost = new ConcurrentHashMap<String, Client>();
    }


    private String getHost(String urlstring) {

        // getHost returns null for a string without a host, and buildCacheKey then turns that null
        // into a key beginning with "null_".
        Uri uri = Uri.parse(urlstring);

        String host = uri.getHost();
        return host;
    }

    private Client createClient(int clientType) {
        Client client = null;
        // Types are 0 OkClient, 1 UrlConnectionClient, 2 ApacheClient and 3 UrlFetchClient; any
        // other value falls back to OkClient.
        switch (clientType) {

            case 0:
                client = new OkClient();
                break;
            case 1:
                client = new UrlConnectionClient();
                break;
            case 2:
                client = new ApacheClient();
                break;
            case 3:
                client = new UrlFetchClient();
                break;
            default:
                client = new OkClient();
                break;
        }
        return client;
    }


    private Response executeWithClient(Request request, int clientType) throws IOException {
        Response response = null;

        Client client = createClient(clientType);

        // Only a successful call records its type, and the map and the preferences are both
        // updated under the same key.
        try {
            response = client.execute(request);

            final String key = buildCacheKey(request);
            clientsByHost.put(key, client);
            saveClientType(key, clientType);
        }
        catch (RuntimeException ex) {
            // A RuntimeException moves on to the next type: if 0 fails, 1 is tried, then 2, then
            // 3, and a failure of type 3 is rethrown. An IOException is never retried and goes
            // straight to the caller.
            failureCount++;

            if (clientType < 3) {
                response = executeWithClient(request, clientType + 1);
            } else {
                throw ex;
            }
        }
        catch (IOException ex) {
            throw ex;
        }
        return response;
    }

    private Response executeCached(Request request) throws IOException {
        Response response = null;

        String cacheKey = buildCacheKey(request);

        // Lookup order: the live client from the map, then the stored type (rebuilt and cached),
        // then a fresh search starting at type 0.
        if (clientsByHost.containsKey(cacheKey)) {
            response = executeRemembered(clientsByHost.get(cacheKey), request);
        } else {
            // -1 is the default meaning nothing is stored, outside the range 0 to 3.
            int clientType = prefs.getInt(cacheKey, -1);
            if (clientType != -1) {
                Client client = createClient(clientType);
                clientsByHost.put(cacheKey, client);
                response = executeRemembered(createClient(clientType), request);
            } else {
                response = executeWithClient(request, 0);
            }
        }
        return response;
    }

    /**
     * A remembered client that can't send this request (a RuntimeException, such as OkClient with a
     * POST that has no body) gives way to the client types in turn.
     */
    private Response executeRemembered(Client client, Request request) throws IOException {
        // The fallback restarts from type 0, so a successful retry overwrites the remembered type
        // for this key.
        try {
            return client.execute(request);
        } catch (RuntimeException ex) {
            return executeWithClient(request, 0);
        }
    }

    private void saveClientType(String key, int clientType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, clientType);
        // commit writes the preference synchronously on the calling thread.
        editor.commit();
    }

    private String buildCacheKey(Request request) {
        return getHost(request.getUrl()) + "_" + request.getMethod();
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public Response execute(Request request) throws IOException {

        HttpMessage message = HttpLogMapper.fromRequest(request);

        Response response = null;
        try {

            // nanoTime measures the elapsed duration, which is converted to milliseconds below.
            long start = System.nanoTime();
            response = executeCached(request);
            // The response is read into the log message only when logging is on or the status is
            // not 200. applyResponse may return a new Response with the body buffered, and that
            // Response replaces the original one.
            if (loggingEnabled || (response != null && response.getStatus() != 200)) {
                long time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

                if (message != null && response!= null) {
                    response = HttpLogMapper.applyResponse(message, response, time);
                }
            }
        }catch (RuntimeException e) {
            e.printStackTrace();
            // The error is recorded on the message and the exception is rethrown; the finally
            // block still logs the message when logging is enabled.
            if (message != null) {
                message.errorMessage= HttpLogMapper.toErrorMessage(e);
            }
            throw e;
        }
        catch (IOException e) {
            e.printStackTrace();
            if (message != null) {
                message.errorMessage= HttpLogMapper.toErrorMessage(e);
            }
            throw e;
        }finally {
            // With logging off, a call that threw has a null response, so it is not logged.
            if (loggingEnabled) {
                logger.log(message);
            }else if (response != null && response.getStatus() != 200) {
                logger.log(message);
            }
        }
        return response;
    }

}
