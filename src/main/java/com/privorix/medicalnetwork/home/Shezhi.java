/*
 * Settings screen with back, change-password, help-centre and logout entries. The password and
 * help entries reuse the intent that launched this screen and only change its target class. Any
 * extras it carried are therefore passed on to those screens. Logout asks for confirmation in a
 * MyDialog and acts only if the user confirms. On confirmation it clears the user info in
 * AppController, logs out through SdkHelper, sets the exit flag and closes.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.view.FindPassWordActivity;
import com.privorix.nimlib.innermessage.SdkHelper;

public class Shezhi extends Activity implements View.OnClickListener {
    /**
     * The launching intent, reused as the outgoing intent for the password and help screens.
     */
    private Intent intent;
    private LinearLayout ll_set_findpwd, ll_set_back, ll_bangzhu;
    private TextView tv_set_exit;//退出按钮
    /**
     * Looked up but given no listener here, so toggling it has no effect in this class.
     */
    private CheckBox cb_toggle;
    private AppController myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        myData = (AppController) getApplication();
        setContentView(R.layout.shezhi);
        initView();
    }

    private void initView() {
        cb_toggle = (CheckBox) findViewById(R.id.cb_toggle);
        ll_bangzhu = (LinearLayout) findViewById(R.id.ll_bangzhu);//帮助中心
        ll_bangzhu.setOnClickListener(this);
        ll_set_back = (LinearLayout) findViewById(R.id.ll_set_back);//返回
        ll_set_back.setOnClickListener(this);
        ll_set_findpwd = (LinearLayout) findViewById(R.id.ll_set_findpwd);
        ll_set_findpwd.setOnClickListener(this);
        tv_set_exit = (TextView) findViewById(R.id.tv_set_exit);
        tv_set_exit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

//            返回
            case R.id.ll_set_back:
                finish();
                break;
//            修改登录密码
            case R.id.ll_set_findpwd:
                // setClass changes the shared Intent in place; the help entry then changes it
                // again, so the last click decides the target.
                intent.setClass(Shezhi.this, FindPassWordActivity.class);
                startActivity(intent);
                break;
//            帮助中心
            case R.id.ll_bangzhu:
                intent.setClass(Shezhi.this, Bangzhuzhongxin.class);
                startActivity(intent);
                break;
//            退出当前用户
            case R.id.tv_set_exit:
                MyDialog.Builder builder = new MyDialog.Builder(Shezhi.this);
                builder.setTitle("提示");
                builder.setMessage("是否退出当前用户?");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; no state changes.
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clears the cached user, ends the SDK session and sets the exit flag
                        // before finish, so all three are done by the time control leaves this
                        // screen.
                        myData.setUserInfo(null);
                        SdkHelper.getHelper().logout();
                        myData.setIsExit(true);
                        finish();
                    }
                });
                builder.create().show();
                break;

            default:
                break;
        }
    }

}
