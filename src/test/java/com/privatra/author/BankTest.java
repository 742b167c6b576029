/*
 * Tests the bank details screen, which receives its data as a "bankInfo" extra. Saving once
 * through the payment info flow stores the data on the stub server and marks it read-only. A
 * second save from a form loaded before that is rejected. Data that arrives already read-only
 * shows a locked form.
 */
package com.privatra.author;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.entity.BankInfo;
import com.privatra.author.ui.activity.BankInfoActivity;
import com.privatra.author.ui.activity.ConsummateUserDataActivity;
import com.privatra.author.ui.activity.PaymentInfoActivity;
import com.privatra.author.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BankTest extends AppTestCase {

    /**
     * Sets the text directly, without key events.
     */
    private static void type(BankInfoActivity bank, int id, String text) {
        ((EditText) bank.findViewById(id)).setText(text);
    }

    /** 省、市两个列表对话框各选第二项 */
    private static void pickSecond(BankInfoActivity bank, int row) {
        bank.findViewById(row).performClick();
        // The first click picks a province, which opens the city list, so the second call targets
        // that new dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    private static BankInfoActivity open(BankInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankInfoActivity.class).putExtra("bankInfo", info);
        return Robolectric.buildActivity(BankInfoActivity.class, intent).setup().get();
    }

    @Test
    public void bankAndPayoutData() {
        logIn();
        // Fetched before saving, so it still describes editable data; it is reused later for the
        // rejected save.
        BankInfo before = RetrofitWithGsonHelper.getService().getBankInfo().blockingGet().getResult();
        // Opened now so the test can check later that it refreshes after the save.
        ConsummateUserDataActivity data = Robolectric.buildActivity(ConsummateUserDataActivity.class).setup().get();
        PaymentInfoActivity payment = Robolectric.buildActivity(PaymentInfoActivity.class).setup().get();
        payment.findViewById(R.id.rl_bank_info).performClick();
        BankInfoActivity bank = Robolectric.buildActivity(BankInfoActivity.class,
                shadowOf(payment).getNextStartedActivity()).setup().get();
        // Waits for the save action to appear before typing into the form.
        waitFor(() -> bank.findViewById(R.id.tv_right_op).getVisibility() == View.VISIBLE);

        type(bank, R.id.et_name, "李雷");
        type(bank, R.id.et_account, "招商银行");
        type(bank, R.id.et_bank_no, "6225880012345678");
        type(bank, R.id.et_phone, "13800000000");
        pickSecond(bank, R.id.rl_bank_city);
        // Province and city are shown joined by one space.
        assertEquals("广东省 深圳市", text(bank.findViewById(R.id.tv_bank_city)));
        // Uses the guarded click because the row's listener ignores clicks within 500 ms of the
        // previous one.
        clickAfterGuard(bank.findViewById(R.id.rl_right_op));
        waitFor(bank::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> saved = server.author().bank;
        assertEquals("6225880012345678", saved.get("bank_num"));
        assertEquals("深圳市", saved.get("bank_city"));
        // After the first save the server flags the stored data as read-only.
        assertEquals(1, server.author().bankReadonly);
        // The data page shows the new state without being reopened.
        waitFor(() -> "查看".contentEquals(((TextView) data.findViewById(R.id.tv_user_pay)).getText()));

        // 之前打开、还可编辑的表单再保存一次：服务器拒绝，页面留着
        BankInfoActivity again = open(before);
        type(again, R.id.et_name, "韩梅梅");
        again.findViewById(R.id.rl_right_op).performClick();
        // The rejection shows only as a toast; the page stays open and the data from the first
        // save is kept.
        waitFor(() -> "银行信息已提交，如需修改请联系编辑".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("李雷", server.author().bank.get("bank_name"));
    }

    @Test
    public void savedBankDataIsReadOnly() {
        logIn();
        // readonly 1 in the bank object is what should lock the form.
        BankInfo info = GsonUtil.fromJson("{\"authorfile\":{\"bank\":{\"name\":\"李雷\",\"prov\":\"北京市\",\"city\":\"北京市\","
                + "\"main_name\":\"招商银行\",\"sub_name\":\"\",\"num\":\"6225880012345678\",\"readonly\":1},\"post_code\":\"\","
                + "\"tel\":\"13800000000\",\"province\":\"\",\"city\":\"\",\"post_add\":\"\"},\"citylist\":[]}", BankInfo.class);
        BankInfoActivity bank = open(info);
        EditText name = bank.findViewById(R.id.et_name);
        assertEquals("李雷", name.getText().toString());
        assertEquals("北京市 北京市", text(bank.findViewById(R.id.tv_bank_city)));
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, bank.findViewById(R.id.tv_right_op).getVisibility());
        for (int id : new int[]{R.id.rl_right_op, R.id.rl_bank_city, R.id.rl_address}) {
            // Read-only rows have no click listeners at all, rather than listeners that ignore
            // clicks.
            assertFalse(bank.findViewById(id).hasOnClickListeners());
        }
    }
}
