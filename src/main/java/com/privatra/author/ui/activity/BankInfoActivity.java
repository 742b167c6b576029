/*
 * Screen that shows the author's bank and mailing details and, when the record is not locked, lets
 * the author edit and save them. initData either takes a BankInfo passed in the intent or asks the
 * presenter to load one; both paths end in showBankInfo, which fills the fields and wires the
 * click handlers. Province and city for the bank and for the address are picked in two chained
 * dialogs and written into bankCity and address. Saving sends an EditBank built from the fields
 * and these arrays, and a successful save posts a refresh event and closes the screen.
 */
package com.privatra.author.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.BankInfo;
import com.privatra.author.entity.EditBank;
import com.privatra.author.entity.Response;
import com.privatra.author.ui.presenter.BankPresenter;
import com.privatra.author.ui.view.BanKView;
import com.privatra.author.utils.EpubEvent;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.RxBus;

import java.util.List;

/*银行卡信息：查看、填写*/
public class BankInfoActivity extends BaseActivity<BankPresenter> implements BanKView.View {

    private EditText et_name, et_account, et_bank_more, et_bank_no, et_phone, et_postal_code, et_address_more;
    private TextView tv_bank_city, tv_address, tv_right_op;
    private BankInfo bankInfo;
    //开户行省市、邮寄地址省市
    private String[] bankCity = new String[2];
    private String[] address = new String[2];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_info;
    }

    @Override
    protected BankPresenter initPresenter() {
        return new BankPresenter();
    }

    @Override
    protected void configViews() {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("银行卡信息");
        tv_right_op = getView(R.id.tv_right_op);
        tv_right_op.setText("保存");
        et_name = getView(R.id.et_name);
        et_account = getView(R.id.et_account);
        et_bank_more = getView(R.id.et_bank_more);
        et_bank_no = getView(R.id.et_bank_no);
        et_phone = getView(R.id.et_phone);
        et_postal_code = getView(R.id.et_postal_code);
        et_address_more = getView(R.id.et_address_more);
        tv_bank_city = getView(R.id.tv_bank_city);
        tv_address = getView(R.id.tv_address);
    }

    @Override
    protected void initData() {
        bankInfo = (BankInfo) getIntent().getSerializableExtra("bankInfo");
        // With no BankInfo passed in, the form stays empty until getAuthorBankInfoResponse fills
        // it.
        if (bankInfo == null) {
            mPresenter.getAuthorBankInfo();
        } else {
            showBankInfo();
        }
    }

    private void showBankInfo() {
        BankInfo.Authorfile authorfile = bankInfo.getAuthorfile();
        BankInfo.BankEntity bank = authorfile.getBank();
        et_name.setText(bank.getName());
        et_account.setText(bank.getMain_name());
        et_bank_more.setText(bank.getSub_name());
        et_bank_no.setText(bank.getNum());
        et_phone.setText(authorfile.getTel());
        et_postal_code.setText(authorfile.getPost_code());
        et_address_more.setText(authorfile.getPost_add());
        bankCity = new String[]{bank.getProv(), bank.getCity()};
        // trim drops the stray space when the province or the city is an empty string.
        tv_bank_city.setText((bank.getProv() + " " + bank.getCity()).trim());
        address = new String[]{authorfile.getProvince(), authorfile.getCity()};
        tv_address.setText((authorfile.getProvince() + " " + authorfile.getCity()).trim());
        // A readonly value of 1 disables every text field, leaves the save button unshown and
        // wires no clicks. Any other value shows save and wires all three clickable rows.
        if (bank.getReadonly() == 1) {
            //已提交的资料只能查看
            for (EditText editText : new EditText[]{et_name, et_account, et_bank_more, et_bank_no, et_phone, et_postal_code, et_address_more}) {
                editText.setEnabled(false);
            }
        } else {
            tv_right_op.setVisibility(View.VISIBLE);
            rl_right_op.setOnClickListener(onDoubleClickListener2);
            getView(R.id.rl_bank_city).setOnClickListener(onDoubleClickListener2);
            getView(R.id.rl_address).setOnClickListener(onDoubleClickListener2);
        }
    }

    /**
     * One shared listener serves the save button and both location rows, dispatching on the view
     * id.
     */
    OnDoubleClickListener2 onDoubleClickListener2 = new OnDoubleClickListener2() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_right_op:
                    EditBank editBank = new EditBank();
                    editBank.setBank_name(et_name.getText().toString().trim());
                    editBank.setBank_main_name(et_account.getText().toString().trim());
                    // Locations come from the arrays rather than the text views, so they hold
                    // whatever showBankInfo loaded or the dialogs last picked.
                    editBank.setBank_prov(bankCity[0]);
                    editBank.setBank_city(bankCity[1]);
                    editBank.setBank_sub_name(et_bank_more.getText().toString().trim());
                    editBank.setBank_num(et_bank_no.getText().toString().trim());
                    editBank.setTel(et_phone.getText().toString().trim());
                    editBank.setPost_code(et_postal_code.getText().toString().trim());
                    editBank.setProvince(address[0]);
                    editBank.setCity(address[1]);
                    editBank.setPost_add(et_address_more.getText().toString().trim());
                    // saveResponse swaps this loading view back to the content view.
                    showLoadView(0);
                    mPresenter.saveAuthorBankInfo(editBank);
                    break;
                case R.id.rl_bank_city:
                    chooseCity(tv_bank_city, bankCity);
                    break;
                case R.id.rl_address:
                    chooseCity(tv_address, address);
                    break;
            }
        }
    };

    //先选省，再选市
    private void chooseCity(TextView textView, String[] result) {
        List<BankInfo.City> cityList = bankInfo.getCitylist();
        String[] provs = new String[cityList.size()];
        for (int i = 0; i < provs.length; i++) {
            provs[i] = cityList.get(i).getP();
        }
        // p is the picked province index; that province's sub-city list fills the second dialog.
        new AlertDialog.Builder(mContext).setItems(provs, (dialog, p) -> {
            List<BankInfo.SubCity> subCities = cityList.get(p).getC();
            String[] cities = new String[subCities.size()];
            for (int i = 0; i < cities.length; i++) {
                cities[i] = subCities.get(i).getN();
            }
            new AlertDialog.Builder(mContext).setItems(cities, (dialog2, c) -> {
                // result is the caller's array, so this updates bankCity or address in place;
                // dismissing the second dialog without a pick leaves them unchanged.
                result[0] = provs[p];
                result[1] = cities[c];
                textView.setText(provs[p] + " " + cities[c]);
            }).show();
        }).show();
    }

    @Override
    public void saveResponse(Response response) {
        // Restores the content view even when the response is null.
        showContextView();
        if (response != null) {
            MyToast.showShortToast(mContext, response.getMessage());
            // Only status 1 refreshes and closes; any other status just shows the server message
            // and keeps the form open.
            if (response.getStatus() == 1) {
                RxBus.getInstance().post(new EpubEvent.refreshBankInfo());
                finish();
            }
        }
    }

    @Override
    public void getAuthorBankInfoResponse(Response<BankInfo> response) {
        // A null or failed response leaves the form empty and shows no message.
        if (response != null && response.getStatus() == 1) {
            bankInfo = response.getResult();
            showBankInfo();
        }
    }
}
