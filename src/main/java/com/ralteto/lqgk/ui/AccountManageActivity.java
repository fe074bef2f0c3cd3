/*
 * Lists the accounts saved on the device and lets the user switch to one of them. initView reads
 * the current user's ID from UserTokenDb and the saved account list from shared preferences, then
 * hands the index of the matching row to the adapter. After the user confirms a tap,
 * AccountChanage rewrites the token store with the chosen account and asks HttpInstance to verify
 * its access token. If the check passes, MainActivity opens and every activity is finished; if it
 * fails, the login is cleared and LoginActivity opens.
 */
package com.ralteto.lqgk.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.jaydenxiao.common.baseapp.AppManager;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.adapter.AccountManageAdapter;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.widget.CustomTitleBar;
import com.ralteto.lqgk.widget.CustomTypeDialog;

import java.util.List;

public class AccountManageActivity extends MtBaseActivity {
    @Bind(R.id.id_title_bar)
    CustomTitleBar title_bar;
    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    private List<WechatEntity> list;
    private AccountManageAdapter adapter;
    /**
     * Index of the logged-in account in list, passed to the adapter to mark the current row; it
     * stays 0 when no saved entry matches.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title_bar.setTitle("账号管理");
        UserTokenDb db = new UserTokenDb(this);
        String userId = db.getBeans().getUserId();//获取当前登录用户ID
        // The saved account list may be null or empty; in both cases the search is skipped and
        // position stays 0.
        list = SharedPreferencesUtils.readList2(this, "loginentity", "loginkey", WechatEntity.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Matching is by user ID, so if the list holds duplicates the first entry with the
                // current ID wins.
                if (userId.equals(list.get(i).getUserId())) {
                    position = i;
                    break;
                }
            }
        }
        adapter = new AccountManageAdapter(this, list, position);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setonItemClick(new AccountManageAdapter.ItemClick() {
            @Override
            public void onItemClick(final int position, final WechatEntity wechatentity) {
                CustomTypeDialog dilog = new CustomTypeDialog(AccountManageActivity.this);
                dilog.setTitle("温馨提示");
                dilog.setContent("确认切换账号？");
                dilog.show();
                dilog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onCustomDialogOKClick() {
                        AccountChanage(wechatentity);
                    }

                    @Override
                    public void onCustomDialogCancelClick() {

                    }
                });

            }
        });
    }


    private void AccountChanage(WechatEntity wechatentity) {
        UserTokenDb db = new UserTokenDb(this);
        // Clearing first means only the chosen account's data is in the store when it is saved.
        db.clean();//切换前清除账号登录
        db.setBeans(wechatentity);
        db.saveAll();
        String token = wechatentity.getAccessToken();
        // Sends the chosen account's token for verification; the listener registered below handles
        // both outcomes.
        HttpInstance.getInstance().VerifyAccessToken(this, token, 2);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object is) {
                // indexOf matches by equals; it moves the highlight to the chosen account before
                // all activities are closed.
                adapter.setPosition(list.indexOf(wechatentity));
                adapter.notifyDataSetChanged();
                startActivity(new Intent(AccountManageActivity.this, MainActivity.class));
                AppManager.getAppManager().finishAllActivity();
            }

            @Override
            public void error(Object message) {
                UserTokenDb db = new UserTokenDb(AccountManageActivity.this);
                // A token that fails the check is removed from the store before the login screen
                // opens.
                db.clean();//校验失败时清除账号登录
                startActivity(LoginActivity.class);
                finish();
                SettingActivity.instance.finish();
                MainActivity.instance.finish();
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
