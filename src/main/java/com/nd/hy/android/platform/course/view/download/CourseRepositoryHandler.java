/*
 * Base class for repository handlers that turn a download repository into a resource list.
 * createResources is final and delegates to the subclass's buildResources. On the way it converts
 * a SysException that arrives wrapped in an UndeclaredThrowableException into a DownloadException
 * with the same message. findValidHost probes candidate hosts in order so a subclass can pick the
 * first host that serves a given file.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.platform.course.data.exception.SysException;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 课程资源配置处理
 */
public abstract class CourseRepositoryHandler extends RepositoryHandler {

    @Override
    public final ResourceListBuilder createResources(ResourceRepository resource,
            long packageLength) throws Exception {
        // Java dynamic proxies wrap undeclared checked exceptions in UndeclaredThrowableException.
        // Only a SysException cause is converted here; any other cause is rethrown unchanged, and
        // other exception types pass straight through.
        try {
            return buildResources(resource, packageLength);
        } catch (UndeclaredThrowableException e) {
            if (e.getCause() instanceof SysException) {
                throw new DownloadException(e.getCause().getMessage());
            } else {
                throw e;
            }
        }
    }

    /**
     * 子类初始化资源
     * @param repository 资源库
     * @param packageLength 包大小
     * @return ResourceListBuilder
     * @throws Exception
     */
    abstract ResourceListBuilder buildResources(ResourceRepository repository,
            long packageLength) throws Exception;

    /**
     * Find and get a good host.
     *
     * @param hosts
     * @param fileId
     * @return A good host name.
     * @throws DownloadException
     */
    protected String findValidHost(List<String> hosts, String fileId) throws DownloadException {
        // Hosts are tried in list order. An empty list falls straight through to the final throw.
        for (String host : hosts) {
            HttpURLConnection conn = null;
            try {
                // The URL is the host and fileId joined directly, with no separator added between
                // them.
                URL url = new URL(host + fileId);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.setInstanceFollowRedirects(true);
                // Asks the server for an unencoded response.
                conn.setRequestProperty("Accept-Encoding", "identity");
                // Status codes are grouped by hundreds. For example, 200 or 206 give 2 and return
                // this host. A 404 gives 4 and moves on to the next host, and so does any other
                // group.
                switch (conn.getResponseCode() / 100) {
                    case 2:
                        return host;
                    case 4:
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("RepositoryHandler", String.valueOf(e.getMessage()));
            } finally {
                // Each probe's connection is closed before the next host is tried, whatever the
                // outcome.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Reached only when no host answered with a 2xx code.
        throw new DownloadException("Hosts Invalid");
    }

}
