/*
 * Adds a Glide loader for GlideUrl models. The nested factory builds loaders that all share one
 * FileService taken from BoxServer. Each loader hands every image request to a new
 * XHStreamFetcher, which carries that service, the URL and the factory's timeout.
 */
package com.zalnerex.service.glidemodule;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileService;

import java.io.InputStream;

public class XHGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final FileService fileService;
    private long timeout;

    /**
     * Private, so instances come only from the nested factory's build method.
     */
    private XHGlideUrlLoader(FileService fileService, long timeout) {
        this.fileService = fileService;
        this.timeout = timeout;
    }


    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are ignored, and a new fetcher is made for each request.
        return new XHStreamFetcher(fileService, model, timeout);
    }


    static class XHGlideFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Volatile, so the double-checked read in getInnerService sees a fully published reference
         * set by another thread.
         */
        private static volatile FileService innerService;

        private static FileService getInnerService() {
            if (innerService == null) {
                synchronized (XHGlideFactory.class) {
                    if (innerService == null) {
                        innerService = BoxServer.getInstance().getFileService();
                    }
                }
            }
            return innerService;
        }

        private long timeout;

        public XHGlideFactory() {
            // The default timeout is 5 * 1000 = 5000, passed unchanged through the loader and
            // fetcher to the download proxy.
            this(5*1000L);
        }

        public XHGlideFactory(long timeout) {
            this.timeout = timeout;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new XHGlideUrlLoader(getInnerService(), this.timeout);
        }

        @Override
        public void teardown() {

        }
    }
}
