// Stand-in for the maker's service library class BoxServer (the school's local file box); the box address
// comes from the maker's CPVD provider, and without it everything is fetched from its own address.
package com.zalnerex.service.box;

import android.content.Context;

import com.zalnerex.provider.core.CPVDResolver;
import com.zalnerex.service.ServiceCallback;
import com.zalnerex.service.ServiceCluster;
import com.zalnerex.service.file.FileService;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

public class BoxServer {
    private static final BoxServer INSTANCE = new BoxServer();
    private final FileService fileService = new FileService();
    private volatile ServiceCluster serviceCluster = new ServiceCluster(null);

    public static BoxServer getInstance() {
        return INSTANCE;
    }

    public FileService getFileService() {
        return fileService;
    }

    public ServiceCluster getServiceCluster() {
        return serviceCluster;
    }

    public boolean isBoxEnable() {
        return serviceCluster.isBoxEnable();
    }

    /** Looks the box up again and reports the result. */
    public void checkServerCluster(Context context, ServiceCallback.ServerClusterCheck check) {
        serviceCluster = new ServiceCluster(CPVDResolver.queryString(context, "box", "host", null));
        if (check != null) check.onFinish(serviceCluster);
    }

    public void download(FileServiceStatus.DownRequest request, FileServiceCallback.Download callback) {
        fileService.download(request, callback);
    }

    public void requestDownloadUrl(FileServiceStatus.TransformRequest request, FileServiceCallback.Transform callback) {
        if (request.getUrl() == null || request.getUrl().isEmpty()) {
            callback.onError(-1, "empty url");
        } else if (isBoxEnable()) {
            callback.localDownload(new FileServiceStatus.TransformResponse(serviceCluster.toBoxUrl(request.getUrl())));
        } else {
            callback.remoteDownload(new FileServiceStatus.TransformResponse(request.getUrl()));
        }
    }
}
