/*
 * Tests the offline web package flow against the AuthorServer test backend. After logging in and
 * starting HomeActivity, the first test waits until the package is downloaded and unpacked into a
 * directory named after the version. It then checks that the file table, its MD5 column, the
 * router table and the refresh table agree with the disk and with the server's routes. It also
 * checks how OfflineUtils rewrites URLs, falling back to the bundled asset page when a listed file
 * is missing or no longer matches its MD5. The other tests cover a half-written zip left by an
 * earlier run and a signature built over the URL-encoded token.
 */
package com.privatra.author;

import android.net.Uri;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.Constant;
import com.privatra.author.entity.Response;
import com.privatra.author.offline.db.DbSeeionHelper;
import com.privatra.author.offline.db.FileList;
import com.privatra.author.offline.db.RouterList;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.utils.ACache;
import com.privatra.author.utils.MD5;
import com.privatra.author.utils.OfflineUtils;
import com.privatra.author.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import backend.AuthorServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OfflineTest extends AppTestCase {

    /**
     * Used both as the name of the unpacked directory and as the expected value of the
     * "offline_version" preference.
     */
    private static final String VER = String.valueOf(AuthorServer.OFFLINE_VERSION);

    @Test
    public void offlineWebPackage() throws Exception {
        logIn();
        // Before HomeActivity starts, no package is installed, so the preference still returns the
        // default it is given.
        assertEquals("0", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        Robolectric.buildActivity(HomeActivity.class).setup();
        File dir = new File(ACache.getOfflineDir(), VER);
        // Constant.FILE_DATA points at the unpacked index.html only after the install has
        // finished, so this wait marks the end of setup.
        waitFor(() -> Constant.FILE_DATA.equals("file://" + dir.getAbsolutePath() + "/index.html#"));
        assertEquals(VER, SharedPreferencesUtil.getInstance().getString("offline_version"));

        List<FileList> files = DbSeeionHelper.getInstance().getFileListDao().getAll();
        try (Stream<Path> walk = Files.walk(dir.toPath())) {
            // Paths relative to the version directory, such as "index.html", which is the form
            // FileList.getFile is compared in.
            Set<String> onDisk = walk.filter(Files::isRegularFile).map(p -> dir.toPath().relativize(p).toString())
                    .collect(Collectors.toSet());
            // Set equality: the table lists exactly the regular files on disk, no more and no
            // fewer.
            assertEquals(onDisk, files.stream().map(FileList::getFile).collect(Collectors.toSet()));
        }
        for (FileList f : files) {
            assertEquals(f.getCer(), MD5.getMD5(new File(dir, f.getFile())));
        }
        // A List is compared, so the router rows must also keep the server's route order.
        assertEquals(AuthorServer.ROUTES, DbSeeionHelper.getInstance().getRouterListDao().getAll().stream()
                .map(RouterList::getRouter).collect(Collectors.toList()));
        assertEquals(AuthorServer.ROUTES.size(), DbSeeionHelper.getInstance().getOfflineRefreshListDao().getAll().size());

        // offline is the help route inside the unpacked package; asset is the same route in the
        // copy bundled with the app, which is the fallback.
        String offline = "file://" + dir.getAbsolutePath() + "/index.html#" + Constant.router_help;
        String asset = "file:///android_asset/index.html#" + Constant.router_help;
        // A remote help URL is mapped onto the local package, and its query string stays after the
        // route.
        assertEquals(offline + "?id=3", OfflineUtils.getUrl(Constant.HOST + "help?id=3"));
        assertEquals(offline, OfflineUtils.getOfflineUrl(offline));

        // Moving one listed file away makes the package incomplete, so the same offline URL must
        // now resolve to the bundled asset.
        File one = new File(dir, files.get(0).getFile());
        File moved = new File(dir, "moved");
        assertTrue(one.renameTo(moved));
        assertEquals(asset, OfflineUtils.getOfflineUrl(offline));
        assertBundledAsset(asset);
        // The file is put back so the next check reaches the content comparison rather than the
        // missing-file case.
        assertTrue(moved.renameTo(one));

        Files.write(one.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        String url = offline;
        // 每次只随机抽一个文件校验 MD5
        for (int i = 0; i < 200 && url.equals(offline); i++) {
            url = OfflineUtils.getOfflineUrl(offline);
        }
        assertEquals(asset, url);
    }

    @Test
    public void interruptedDownloadIsFetchedAgain() throws Exception {
        logIn();
        byte[] zip;
        // The full archive straight from the test server gives the bytes a finished download must
        // match.
        try (InputStream in = new URL(server.baseUrl() + "offline/web-" + VER + ".zip").openStream()) {
            zip = in.readAllBytes();
        }
        // 上次下载中断，只留下压缩包的前一半
        File partial = new File(ACache.getCachaePath(RuntimeEnvironment.getApplication()), VER + "/web-" + VER + ".zip");
        // mkdirs must return true, so the version's cache directory must not exist before this
        // test.
        assertTrue(partial.getParentFile().mkdirs());
        // Keeps the first half of the archive, e.g. 1000 bytes are cut to the first 500.
        Files.write(partial.toPath(), Arrays.copyOf(zip, zip.length / 2));
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> VER.equals(SharedPreferencesUtil.getInstance().getString("offline_version", "0")));
        // After the install, the file at the same path holds the whole archive byte for byte, and
        // index.html was unpacked.
        assertArrayEquals(zip, Files.readAllBytes(partial.toPath()));
        assertTrue(new File(ACache.getOfflineDir(), VER + "/index.html").isFile());
    }

    @Test
    public void offlineSignCoversTheEncodedTokenAndTheVersion() {
        // Contains non-ASCII text, a space and the characters +, / and =, all of which Uri.encode
        // rewrites, so signing the raw token would give a different input than signing the encoded
        // one.
        String token = "令牌 a+b/=";
        SharedPreferencesUtil.getInstance().putString("privatra_author_token", token);
        String sign = OfflineUtils.getInstance().getSign(Map.of("ver", "0", "token", Uri.encode(token)));
        // Status 1 means the server accepted this sign for version "0".
        assertEquals(1, RetrofitWithGsonHelper.getService().getofflineversion("0", sign).blockingGet().getStatus());

        // The same sign sent with version "11" gets status 0 and the sign-error message, so the
        // version is part of what is signed.
        Response<?> bad = RetrofitWithGsonHelper.getService().offlinefullpack("11", sign).blockingGet();
        assertEquals(0, bad.getStatus());
        assertEquals("签名错误", bad.getMessage());
    }
}
