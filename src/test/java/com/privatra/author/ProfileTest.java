/*
 * Drives the Me tab and the profile screens under Robolectric against the AuthorServer backend.
 * The tests cover the tab's texts, pull-to-refresh of the author info, avatar upload through the
 * image picker, sharing, copying the editor's contact, editing a contact field and real-name
 * certification. Most tests log in, build an activity, click views by id, then wait for a toast or
 * for the server's stored author to change. Where one screen starts another for a result, the test
 * builds the started screen from the recorded intent and hands its result back by hand with
 * receiveResult.
 */
package com.privatra.author;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.Constant;
import com.privatra.author.dialog.ShareDialog;
import com.privatra.author.ui.activity.CertificationActivity;
import com.privatra.author.ui.activity.ConsummateUserDataActivity;
import com.privatra.author.ui.activity.HomeActivity;
import com.privatra.author.ui.activity.PerfectUserInfoActivity;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.GsonUtil;
import com.privatra.author.utils.SharedPreferencesUtil;
import com.zhangteng.imagepicker.activity.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import backend.AuthorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    /**
     * Reads the text of the primary clip's first item; getPrimaryClip returns null when nothing
     * was copied, so this then throws.
     */
    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /**
     * One quarter for each non-empty phone, email and qq field plus bankReadonly; e.g. phone and
     * qq set, email empty, bankReadonly 0 gives n = 2 and "50%".
     */
    private static String degree() {
        AuthorServer.Author a = server.author();
        int n = (a.phone.isEmpty() ? 0 : 1) + (a.email.isEmpty() ? 0 : 1) + (a.qq.isEmpty() ? 0 : 1) + a.bankReadonly;
        return "填写完整个人资料，方便签约，完成度" + n * 25 + "%";
    }

    /**
     * The wait ends once the nickname view exists and starts with the pen-name prefix, which shows
     * the author info has been loaded into the tab.
     */
    private HomeActivity openMeTab() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_hometab_person).performClick();
        waitFor(() -> home.findViewById(R.id.tv_nickname) != null && text(home, R.id.tv_nickname).startsWith("笔名"));
        return home;
    }

    /** 下拉手势的结束动画在 Robolectric 里不回调监听：像它那样直接通知刷新 */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // The listener is a private field, so it is read by reflection; the fragment must already
        // have set it, or the cast call throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first lets the later isRefreshing check see the spinner turn off when
        // the refresh finishes.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void meTab() throws Exception {
        HomeActivity home = openMeTab();
        assertEquals("笔名：author", text(home, R.id.tv_nickname));
        // The expected tip follows the server's realnameisok flag, so the test holds whether or
        // not an author was certified before it.
        assertEquals(server.author().realnameisok ? "" : "认证后可获得更多福利", text(home, R.id.tv_certification_tip));
        assertEquals("QQ:800000001 点击复制", text(home, R.id.tv_editor));
        // The completion line is filled in asynchronously, so it is polled rather than read at
        // once.
        waitFor(() -> text(home, R.id.tv_text_degree).equals(degree()));

        // "139" plus eight digits taken from the clock, e.g. a nanoTime ending in 12345678 gives
        // "13912345678", so each run stores a new number.
        String phone = String.format("139%08d", Math.floorMod(System.nanoTime(), 100000000L));
        // The change is made through the API, not the screen, so only a refresh can bring it into
        // the tab.
        RetrofitWithGsonHelper.getService().updateContact("phone", phone).blockingGet();
        View me = home.getSupportFragmentManager().findFragmentByTag("person").getView();
        SwipeRefreshLayout refresh = me.findViewById(R.id.refreshLayout);
        pullDown(refresh);
        // The refreshed author info is cached as JSON under "AuthorInfoEntity", so the new phone
        // appearing there shows the refresh fetched it.
        waitFor(() -> SharedPreferencesUtil.getInstance().getString("AuthorInfoEntity", "").contains(phone));
        waitFor(() -> !refresh.isRefreshing() && text(home, R.id.tv_text_degree).equals(degree()));
    }

    /** Me 标签 -> 头像 -> 从相册中选择 -> 系统相册交回 file 的 content Uri -> 选择页的结果交回 Me 标签 */
    private void pickAvatar(File file) {
        HomeActivity home = openMeTab();
        // Grants the camera and media permissions up front so the click goes on to the picker.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        home.findViewById(R.id.rl_avatar).performClick();
        // The second option of the avatar dialog is the album path named in the comment above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_degree2).performClick();
        // The Me tab starts the picker for a result; that intent is replayed into a real
        // ImagePickerActivity.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content Uri from the app's FileProvider authority, the kind of Uri the album hands
        // back.
        Uri uri = FileProvider.getUriForFile(home, "com.privatra.author.fileprovider", file);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The picker must finish on its own once it receives a picked image.
        assertTrue(picker.isFinishing());
        // Forwards the picker's result code and data to the Me tab under the intent that started
        // it.
        shadowOf(home).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void changeAvatar() throws Exception {
        File face = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        // An 8x8 RGB image whose pixels are all zero, written as a real PNG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", face);
        pickAvatar(face);
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server serves the exact uploaded bytes at the new avatar URL.
        try (InputStream in = new URL(server.author().avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(face.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void nonImageAvatarIsRefused() throws Exception {
        // Kept to show the refused upload left the server's avatar unchanged.
        String before = server.author().avatar;
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.txt");
        Files.write(text.toPath(), "不是图片".getBytes(StandardCharsets.UTF_8));
        pickAvatar(text);
        waitFor(() -> "图片格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.author().avatar);
    }

    @Test
    public void shareTheApp() {
        HomeActivity home = openMeTab();
        home.findViewById(R.id.rl_recommend).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_copy_link).performClick();
        // Copy link puts the share page under Constant.HOST on the clipboard.
        assertEquals(Constant.HOST + "app/sharepage.html", clipboard(home));
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
        // The dialog closes after copying.
        assertFalse(share.isShowing());
    }

    @Test
    public void shareWithoutTheAppsAsksToInstallThem() {
        HomeActivity home = openMeTab();
        // ids and toasts are paired by index; the first two targets share one message and the next
        // two share another.
        int[] ids = {R.id.ll_wx, R.id.ll_wx_moment, R.id.ll_qq, R.id.ll_qq_zone, R.id.ll_sina};
        String[] toasts = {"请先安装微信!", "请先安装微信!", "请先安装QQ!", "请先安装QQ!", "请先安装微博!"};
        for (int i = 0; i < ids.length; i++) {
            // A fresh dialog is built for each target, and it must still be showing after the
            // refusal toast.
            ShareDialog share = new ShareDialog(home, home);
            share.show();
            share.findViewById(ids[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(share.isShowing());
        }
    }

    @Test
    public void contactTheEditor() {
        HomeActivity home = openMeTab();
        // The arrow is hidden, so the row only offers copying.
        assertEquals(View.GONE, home.findViewById(R.id.iv_editor_next).getVisibility());
        home.findViewById(R.id.iv_copy).performClick();
        // The copied number is the one shown in tv_editor.
        assertEquals("800000001", clipboard(home));
        assertEquals("已复制QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalData() {
        logIn();
        ConsummateUserDataActivity data = Robolectric.buildActivity(ConsummateUserDataActivity.class).setup().get();
        data.findViewById(R.id.rl_user_qq).performClick();
        Intent edit = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals("qq", edit.getStringExtra("type"));

        PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class, edit).setup().get();
        // floorMod by 90000 gives 0..89999, plus 10000 gives a five-digit value, e.g. a remainder
        // of 12345 gives "22345".
        String qq = String.valueOf(10000 + Math.floorMod(System.nanoTime(), 90000L));
        ((EditText) perfect.findViewById(R.id.et_content)).setText(qq);
        perfect.findViewById(R.id.rl_verify).performClick();
        // The edit screen finishes only after the change is saved, so this wait covers the
        // request.
        waitFor(perfect::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(qq, server.author().qq);

        // After the result is handed back, the row shows the new number without another fetch.
        shadowOf(data).receiveResult(edit, shadowOf(perfect).getResultCode(), shadowOf(perfect).getResultIntent());
        assertEquals(qq, text(data, R.id.tv_user_qq));
    }

    @Test
    public void aClosedPersonalDataScreenAsksForNoBankInfo() {
        logIn();
        assertEquals(0, requestsAfterDestroy(() -> Robolectric.buildActivity(ConsummateUserDataActivity.class).setup(),
                new EpubEvent.refreshBankInfo()));
    }

    @Test
    public void personalDataRefusedByTheServerStaysOpen() {
        logIn();
        // Opens the edit screen directly with the extras the data screen would send, with an empty
        // current value.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PerfectUserInfoActivity.class)
                .putExtra("type", "email").putExtra("content", "");
        PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class, edit).setup().get();
        ((EditText) perfect.findViewById(R.id.et_content)).setText("not-an-email");
        perfect.findViewById(R.id.rl_verify).performClick();
        waitFor(() -> "请输入正确的邮箱".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected value keeps the screen open for another try.
        assertFalse(perfect.isFinishing());
    }

    @Test
    public void realNameCertification() {
        logIn();
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        ((EditText) cert.findViewById(R.id.et_username)).setText("张三丰");
        ((EditText) cert.findViewById(R.id.et_id_card_no)).setText("110101199001011234");
        cert.findViewById(R.id.btn_attestation).performClick();
        waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // The name keeps its first character and shows one asterisk for each other character; the
        // 18-character id keeps its first three characters and masks the other 15.
        assertEquals("张**", text(cert, R.id.tv_name));
        assertEquals("110***************", text(cert, R.id.tv_id_card));
        assertEquals(View.VISIBLE, cert.findViewById(R.id.rl_info).getVisibility());
        // The server's flag is set, which also changes the Me tab's tip in meTab.
        assertTrue(server.author().realnameisok);
    }

    @Test
    public void certificationWithAWrongIdKeepsTheForm() {
        logIn();
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        ((EditText) cert.findViewById(R.id.et_username)).setText("张三丰");
        ((EditText) cert.findViewById(R.id.et_id_card_no)).setText("12345");
        cert.findViewById(R.id.btn_attestation).performClick();
        waitFor(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays visible and the result panel stays hidden.
        assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_authentication).getVisibility());
        assertEquals(View.GONE, cert.findViewById(R.id.rl_info).getVisibility());
    }

    @Test
    public void certifiedAuthorSeesMaskedNameAndId() {
        logIn();
        // Certifies through the API, then stores the fresh author info in preferences before the
        // screen starts, so the screen opens in its certified state.
        RetrofitWithGsonHelper.getService().realnameauth("44030519851212002X", "欧阳娜娜").blockingGet();
        Object info = RetrofitWithGsonHelper.getService().getAuthorInfo().blockingGet().getResult();
        SharedPreferencesUtil.getInstance().putString("AuthorInfoEntity", GsonUtil.getInstance().toJson(info));
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        assertEquals(View.GONE, cert.findViewById(R.id.ll_authentication).getVisibility());
        // A four-character name keeps its first character and shows three asterisks.
        assertEquals("欧***", text(cert, R.id.tv_name));
        assertEquals("440***************", text(cert, R.id.tv_id_card));
    }
}
