/*
 * Defines the hook that turns a ResourceRepository and a task id into the list of DownloadResource
 * items to fetch, plus a chained builder for that list. A subclass implements createResources,
 * calls ResourceListBuilder.create(), chains addResource calls and returns the builder. The
 * shorter addResource forms fill in a null name and a size of -1 before delegating to the
 * four-argument form.
 */
package com.nd.hy.android.download.core.service.repository;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

public abstract class RepositoryHandler {

    /**
     * 根据指定的任务ID和仓库生成下载资源
     */
    public abstract RepositoryHandler.ResourceListBuilder createResources(ResourceRepository repository, long taskId) throws Exception;


    /**
     * 方便构造 DownloadResource list
     */
    public static class ResourceListBuilder {

        private List<DownloadResource> resources = new ArrayList<>();

        /**
         * Private so instances come only from create().
         */
        private ResourceListBuilder() {
        }

        /**
         * 创建一个新的ResourceListBuilder
         */
        public static ResourceListBuilder create() {
            return new ResourceListBuilder();
        }

        /**
         * 增加下载资源,不指定资源名称
         */
        public ResourceListBuilder addResource(String uri, String filePath) {
          return addResource(uri, null, filePath);
        }

        /**
         * 增加下载资源
         */
        public ResourceListBuilder addResource(String uri, String name, long size, String filePath) {
            // A null uri is only logged; the resource is still added.
            if (uri == null) {
                Log.w("ResourceCreator", "resource uri is null");
            }
            if (resources == null) {
                resources = new ArrayList<>();
            }

            DownloadResource file = new DownloadResource(uri, name, size, filePath);
            // Every added resource starts as STATUS_UNDEFINED, whatever the arguments.
            file.setStatus(DownloadStatus.STATUS_UNDEFINED);
            resources.add(file);
            return this;
        }

        /**
         * 增加下载资源,大小未知
         */
        public ResourceListBuilder addResource(String uri, String name, String filePath) {
            return addResource(uri, name, -1, filePath);
        }

        /**
         * 获得生成的resource列表
         */
        public List<DownloadResource> getResources() {
            // Returns the builder's own list, so later addResource calls show up in it.
            return this.resources;
        }
    }
}
