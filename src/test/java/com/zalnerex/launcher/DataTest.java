/*
 * Robolectric tests of the launcher's data paths: notifications kept by NotificationModel, the
 * teacher's class list and login fetched from a local app server, file downloads checked against
 * files the server holds, and log uploads. Each asynchronous result goes to a small callback that
 * writes into an AtomicReference, and Tests.await then waits on that reference, so every callback
 * stores something on success and on failure alike. The tests that reach the server start it with
 * Servers.startAppServer, and serve places files under Servers.appData so the server's /files/
 * address returns them.
 */
package com.zalnerex.launcher;

import com.zalnerex.launcher.application.util.AppUpdateManager;
import com.zalnerex.launcher.common.cache.UrlCache;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.common.data.entity.ClassEntity;
import com.zalnerex.launcher.common.download.DownloadCallback;
import com.zalnerex.launcher.common.download.DownloadManager;
import com.zalnerex.launcher.common.http.ResponseException;
import com.zalnerex.launcher.common.http.UploadHelper;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.model.NotificationModel;
import com.zaze.utils.ZCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void notificationIsStoredReadBackAndMarkedRead() {
        NotificationModel model = ModelFactory.getNotificationModel();
        // Only the notify id 7 matters later: getNotification and both unread checks find the
        // record by that id.
        AppNotification notification = new AppNotification(null, "", 7L, "作业", "今天的作业", "com.example.homework", 1, System.currentTimeMillis(), "", 0, 0, 0);
        model.save(notification);
        AppNotification stored = model.getNotification(7L);
        assertEquals("今天的作业", stored.getContent());
        // The saved notification must appear in getNoRead before setHasRead, or the noneMatch
        // check below would pass for the wrong reason.
        assertTrue(model.getNoRead().stream().anyMatch(n -> n.getNotifyId() == 7L));

        // setHasRead is given the record read back from the model, not the object built above.
        model.setHasRead(stored);
        assertTrue(model.getNoRead().stream().noneMatch(n -> n.getNotifyId() == 7L));
    }

    @Test
    public void teacherClassesComeFromTheServerIntoTheDatabase() throws Exception {
        Servers.startAppServer();
        // blockingFirst waits for the login result, so the class request below runs with the
        // teacher's session.
        ModelFactory.getAccountModel().userLogin("teacher1", "123456").blockingFirst();
        AtomicReference<String> body = new AtomicReference<>();
        ModelFactory.getClassModel().reqTeaClassList(callback(body));
        // reqTeaClassList answers through the callback, so the test waits until body holds the
        // response or an error string before it reads the database.
        Tests.await(body::get);

        List<ClassEntity> stored = ModelFactory.getClassModel().getClassList();
        assertEquals(List.of("七年级(1)班", "七年级(2)班"), stored.stream().map(ClassEntity::getClassName).sorted().collect(Collectors.toList()));
        // Class 3002 is found by id, which checks that getClassEntity reads the same rows that
        // getClassList returned.
        assertEquals("七年级(2)班", ModelFactory.getClassModel().getClassEntity(3002L).getClassName());
    }

    @Test
    public void refusedAddressFailsTheLoginAndTheNextAddressIsTaken() throws Exception {
        String server = Servers.startAppServer();
        // The first address uses a port from Servers.freePort, where nothing is expected to
        // listen. The running app server comes second in the list.
        Configuration.INSTANCE.setHttpUrlArray(new String[]{"http://127.0.0.1:" + Servers.freePort(), server});
        // Resetting UrlCache drops any address that an earlier test chose, so the list set above
        // is walked from its start.
        UrlCache.INSTANCE.reset();
        try {
            ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst();
            throw new AssertionError("login through a refused address succeeded");
        } catch (RuntimeException e) {
            // The failure comes out of blockingFirst as a RuntimeException whose cause is the
            // ResponseException that carries the response code.
            assertEquals(107000006, ((ResponseException) e.getCause()).getResponse().getCode());
        }
        // After the failed request the cache has moved to the second address, and the next login
        // goes there.
        assertEquals(server, UrlCache.getHttpUrl());
        // 10001 is the user id the server returns for student1.
        assertEquals(10001L, ModelFactory.getAccountModel().userLogin("student1", "123456").blockingFirst().getUserId());
    }

    @Test
    public void appDownloadsFromTheFileServer() throws Exception {
        byte[] apk = "PK apk bytes".getBytes();
        AppUpdateTask task = new AppUpdateTask();
        task.setPackageName("com.example.game");
        task.setDownloadUrl(serve("apk/game.apk", apk));
        task.setSavePath(tempPath(".apk"));
        AtomicReference<String> saved = new AtomicReference<>();
        DownloadManager.downloadApp(task, downloaded(saved));
        // The callback stores the save path only in onSuccess, so a result equal to the task's
        // path shows that the download did not fail.
        assertEquals(task.getSavePath(), Tests.await(saved::get));
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getSavePath()).toPath()));
    }

    @Test
    public void downloadWithAWrongMd5IsRefused() throws Exception {
        AtomicReference<String> saved = new AtomicReference<>();
        // The MD5 passed here is expected to be refused. onFailed reports code 400 with the
        // message below, in the "failed code message" form that downloaded builds.
        DownloadManager.download(serve("fonts/kai.ttf", "font".getBytes()), tempPath(".ttf"), "00000000000000000000000000000000", downloaded(saved));
        assertEquals("failed 400 md5校验失败", Tests.await(saved::get));
    }

    @Test
    public void anApkFailingItsMd5IsNotHandedToTheInstaller() throws Exception {
        AppUpdateTask task = new AppUpdateTask();
        task.setPackageName("com.example.quiz");
        task.setVersionCode(2);
        task.setDownloadUrl(serve("apk/quiz.apk", "PK apk bytes".getBytes()));
        task.setSavePath(tempPath(".apk"));
        task.setMd5("00000000000000000000000000000000");
        AtomicReference<String> saved = new AtomicReference<>();
        AppUpdateManager.INSTANCE.downloadAndInstall(task, downloaded(saved));
        // The file service and the app's own retries all fail the check: the download fails, nothing is installed.
        String result = Tests.await(saved::get);
        // Only the "failed " prefix is checked, because the code and message may come from the
        // file service or from the app's retries. The result is also the assertion message, so it
        // is shown if the check fails.
        assertTrue(result, result.startsWith("failed "));
        // No activity started on the application's shadow means the installer was never launched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logFileIsUploadedToTheFileServer() throws Exception {
        Servers.startAppServer();
        File log = File.createTempFile("launcher", ".log");
        Files.write(log.toPath(), "log line".getBytes());
        AtomicReference<String> url = new AtomicReference<>();
        UploadHelper.uploadFileLogService(log.getPath(), callback(url));
        String fileUrl = Tests.await(url::get);
        // The returned address must lie under the server's /files/CA106002/launcher/ folder. The
        // rest of the file name is not fixed.
        assertTrue(fileUrl, fileUrl.startsWith(Servers.appUrl + "/files/CA106002/launcher/"));
        // Reading the file back over HTTP proves that the server stored the log's content, not
        // just that it answered with a URL.
        try (InputStream in = new URL(fileUrl).openStream()) {
            assertEquals("log line", new String(in.readAllBytes()));
        }
    }

    @Test
    public void uploadRefusesAMissingFileAnEmptyFileAndAFolder() throws Exception {
        File empty = File.createTempFile("empty", ".log");
        for (String path : new String[]{empty.getPath() + ".gone", empty.getPath(), empty.getParent()}) {
            AtomicReference<String> result = new AtomicReference<>();
            // result is read without waiting, so each refusal must reach onError before
            // uploadFileLogService returns.
            UploadHelper.uploadFileLogService(path, callback(result));
            // The three paths are a name beside the temp file that does not exist, the empty temp
            // file, and the folder holding it. Each must end in error code -1.
            assertTrue(path + ": " + result.get(), result.get().startsWith("error -1 "));
        }
    }

    /** Puts a file on the app server; answers its URL. */
    private static String serve(String path, byte[] content) throws Exception {
        // Starting the server here lets any test serve files without starting it first. The base
        // address it returns is put in front of /files/.
        String server = Servers.startAppServer();
        File file = Servers.appData.resolve("files/" + path).toFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return server + "/files/" + path;
    }

    private static String tempPath(String suffix) throws Exception {
        // Creates a unique name and then deletes the file, so the download finds the path free.
        File file = File.createTempFile("download", suffix);
        file.delete();
        return file.getPath();
    }

    /** Keeps the save path of a download, or "failed code message". */
    private static DownloadCallback downloaded(AtomicReference<String> result) {
        // onStart and onProgress are ignored. Only the final outcome is kept.
        return new DownloadCallback() {
            public void onStart(int id) {
            }

            public void onProgress(int id, double total, double now, String s) {
            }

            public void onSuccess(int id, String s, String savePath) {
                result.set(savePath);
            }

            public void onFailed(int id, int code, String s, String savePath) {
                result.set("failed " + code + " " + s);
            }
        };
    }

    /** Keeps the result (or "error code message") of a request. */
    private static ZCallback<String> callback(AtomicReference<String> result) {
        return new ZCallback<String>() {
            @Override
            public void onNext(String value) {
                result.set(value);
            }

            @Override
            public void onError(int code, String message) {
                result.set("error " + code + " " + message);
            }

            @Override
            public void onCompleted() {
            }
        };
    }
}
