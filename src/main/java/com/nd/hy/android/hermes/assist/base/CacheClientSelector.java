/*
 * Retrofit Client that picks a working HTTP client for each host and method and remembers that
 * choice. A request first reuses a client held in memory, then tries a client whose index was
 * saved in SharedPreferences, and otherwise tries client types in order until one returns without
 * a RuntimeException. The winning index is written to preferences and its instance kept in the
 * map, so later requests to the same host and method skip the search, including after a restart.
 */
package com.nd.hy.android.hermes.assist.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit.appengine.UrlFetchClient;
import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * 自动选择client，缓存起来
 */
public class CacheClientSelector implements Client {

    private final String prefsName = "CACHE_CLIENT_TYPE";

    private SharedPreferences prefs = null;
    private Map<String, Client> clientByHost = null;
    private int failureCount = 0;

    public CacheClientSelector(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        clientByHost = new ConcurrentHashMap<>();
    }

    private String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    /**
     * Keys combine the host and the HTTP method, so GET and POST to the same host keep separate
     * choices, such as host_GET and host_POST.
     */
    private String buildKey(Request request) {
        return getHost(request.getUrl()) + "_" + request.getMethod();
    }

    /**
     * Index 0 and any unknown index give OkClient; indexes 1 to 3 select the other Retrofit
     * clients.
     */
    private Client createClient(int type) {
        Client client;
        switch (type){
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

    private Response executeWithClient(Request request, int clientIdx) throws IOException {

        Client client = createClient(clientIdx);
        Response response = null;
        try {
            response = client.execute(request);
            String key = buildKey(request);
            clientByHost.put(key, client);
            saveClientType(key,clientIdx);
        } catch (RuntimeException e) {
            failureCount++;
            // The next index is clientIdx + 1.
            // Starting from 0 with every client failing, the attempts run 0, 1, 2, 3, then 4
            // (OkClient via default), then the last error is rethrown.
            if (clientIdx <= 3) { //count 根据可用的client确定
                response = executeWithClient(request, clientIdx + 1);
            } else {
                throw e;
            }
        } catch (IOException e) {
            // I/O failures are rethrown at once without trying another client; only runtime
            // failures move on to the next index.
            throw e;
        }
        return response;
    }

    private void saveClientType(String key, int clientIdx) {
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the saved index is stored before the response is
        // returned.
        editor.putInt(key, clientIdx).commit();
    }

    @Override
    public Response execute(Request request) throws IOException {
        Response response;

        String key = buildKey(request);

        if (clientByHost.containsKey(key)) {

            Client client = clientByHost.get(key);
            response = client.execute(request);

        } else {

            int clientIdx = prefs.getInt(key, -1);
            if (-1 != clientIdx) {
                // The client stored in the map and the one used for this call are separate
                // instances; later calls reuse the stored one.
                clientByHost.put(key, createClient(clientIdx));

                Client client = createClient(clientIdx);
                response = client.execute(request);
            } else {
                response = executeWithClient(request, 0);
            }
        }
        return response;
    }
}
