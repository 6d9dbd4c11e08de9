/*
 * Shows a recommend-to-friends page where each row shares a fixed title and text naming the app to
 * one platform through ShareSDK, and reports the result in a toast. onCreate sets the layout,
 * initializes ShareSDK, then wires every row to this activity as its click listener. onClick turns
 * the clicked row into a platform name and starts the share. The same activity then receives that
 * platform's complete, error or cancel callback.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.privorix.medicalnetwork.R;

import java.util.HashMap;

/**
 * 
* 类名: Tuijianhaoyou 
* 功能: 推荐好友 
 */
public class Tuijianhaoyou extends Activity implements View.OnClickListener, PlatformActionListener {
    private LinearLayout ll_weixin_friend;//朋友
    private LinearLayout ll_weixin;//微信
    private LinearLayout ll_sina;//新浪微博
    private LinearLayout ll_qq;     //qq好友
    private LinearLayout ll_message;//手机短信
    private LinearLayout ll_tuijianhaoyou_back;//返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuijianhaoyou);        
        // ShareSDK is initialized here, before initView makes the rows clickable, so getPlatform
        // in onClick only runs after setup.
        ShareSDK.initSDK(this);
        initView();
    }

    private void initView() {
       ll_weixin_friend=(LinearLayout) findViewById(R.id.ll_weixin_friend);
       ll_weixin_friend.setOnClickListener(this);//微信朋友圈

       ll_weixin=(LinearLayout) findViewById(R.id.ll_weixin);
       ll_weixin.setOnClickListener(this);//微信

       ll_sina=(LinearLayout) findViewById(R.id.ll_sina);
       ll_sina.setOnClickListener(this);//新浪微博

       ll_qq=(LinearLayout) findViewById(R.id.ll_qq);
       ll_qq.setOnClickListener(this); //qq 
       
       ll_message=(LinearLayout) findViewById(R.id.ll_message);
       ll_message.setOnClickListener(this);//手机短信
       
       ll_tuijianhaoyou_back=(LinearLayout) findViewById(R.id.ll_tuijianhaoyou_back);
       ll_tuijianhaoyou_back.setOnClickListener(this);
    }

    /**
     * Each row shares the app on its platform; the back row closes the page.
     */
    @Override
    public void onClick(View v) {
        String name;
        // The strings are ShareSDK platform keys passed to getPlatform. A new row needs both a
        // case here and a listener in initView; without the case it falls to default and closes
        // the page.
        switch (v.getId()) {
            case R.id.ll_weixin_friend: name = "WechatMoments"; break;
            case R.id.ll_weixin: name = "Wechat"; break;
            case R.id.ll_sina: name = "SinaWeibo"; break;
            case R.id.ll_qq: name = "QQ"; break;
            case R.id.ll_message: name = "ShortMessage"; break;
            default: finish(); return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.app_name));
        // Title and text both come from the app_name resource; the text puts a fixed
        // recommendation phrase before the name.
        sp.setText("推荐好友使用" + getString(R.string.app_name));
        Platform platform = ShareSDK.getPlatform(name);
        // The listener is set on the looked-up platform before share, so the outcome comes back to
        // onComplete, onError or onCancel below.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
