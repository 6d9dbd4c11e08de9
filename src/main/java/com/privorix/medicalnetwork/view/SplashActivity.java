/*
 * Shows the splash layout with a two-second fade-in and, when it ends, opens either MainActivity
 * or GuideActivity depending on Utils.readIsSplash, then finishes itself. While the animation
 * runs, a background thread copies the bundled ydyaddress.db asset into the app's database
 * directory if it is not already there. The class also holds three helpers. One logs in with saved
 * Settings credentials through RemoteProcess, one writes two keyword rows into another package's
 * voice database, and one fetches province, city, district and street lists into ydyaddress.db.
 */
package com.privorix.medicalnetwork.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.City;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.Dist;
import com.privorix.medicalnetwork.data.conditionbean.Prov;
import com.privorix.medicalnetwork.data.conditionbean.Street;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.renzhibean.VoiceDao;
import com.privorix.medicalnetwork.data.renzhibean.VoiceInfo;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.request.DDX0402M01RequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;
import com.privorix.medicalnetwork.data.response.DDX0402M01ResponseData;
import com.privorix.medicalnetwork.db.DataBaseManager;
import com.privorix.medicalnetwork.moudle.Settings;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SplashActivity extends Activity {

    // 定义一个请求队列
    private RequestQueue requestQueue;
    private RemoteProcess rp;
    private AppController myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rp = new RemoteProcess(this);

        // 请求队列，在volley中，有各种请求队列
        requestQueue = AppController.getInstance().getRequestQueue();
        setContentView(R.layout.activity_splash);

        // The Application is cast to AppController so autoLogin can store the logged-in user on
        // it.
        myData = (AppController) this.getApplication();
        // initView starts the fade before getDataBase spawns the copy thread; the two run
        // concurrently, and nothing makes navigation wait for the copy to finish.
        initView();
        getDataBase();
    }
    /**
     * 拷贝地址数据库
     */
    private void getDataBase() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getDatabasePath resolves the app's databases directory, which may not exist yet
                // on a first run, so its parent is created before writing.
                File file = new File(getDatabasePath("ydyaddress.db").getAbsolutePath());//data/data/包名/databases
                if (!file.getParentFile().exists()) {
                    //如果文件的目录不存在
                    file.getParentFile().mkdirs();
                }
                //判断文件是否存在，不存在就拷贝
                if (!file.exists()) {
                    // Copying only when the file is absent keeps an existing database from being
                    // overwritten on later launches.
                    AssetManager assets = getAssets();
                    try {
                        InputStream is = assets.open("ydyaddress.db");
                        // Copies in 1024-byte chunks. read returns -1 at end of stream, and each
                        // write uses len, so a short final chunk of, say, 300 bytes writes only
                        // those 300 bytes.
                        byte b[] = new byte[1024];
                        int len;
                        FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                        while ((len = is.read(b)) != -1) {
                            fos.write(b, 0, len);
                        }
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // a part-written copy goes, so the next start copies it again
                        file.delete();
                    }
                }
            }
        }).start();
    }

    private void initView() {
        View rl_homepage = this
                .findViewById(R.id.rl_homepage);
        // Alpha goes from 0.1 to 1.0 over 2000 ms, so the layout starts faintly visible instead of
        // fully hidden.
        AlphaAnimation fadeIn = new AlphaAnimation(0.1f, 1.0f);
        fadeIn.setDuration(2000);
        rl_homepage.startAnimation(fadeIn);

        // The listener is attached after startAnimation, which still works because onAnimationEnd
        // fires only after the 2000 ms run.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            	// A true result sends the user to MainActivity and false to GuideActivity; either
            	// way, finish removes the splash so that back does not return to it.
            	boolean isSplash=Utils.readIsSplash(SplashActivity.this);
            	if (isSplash) {
					Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(SplashActivity.this,
							GuideActivity.class);
					startActivity(intent);
				}
            	SplashActivity.this.finish();

            }
        });
    }

    void doLogin(String uid, String pass) {

    }

    /**
     * Does nothing unless both the saved username and password are non-null and non-empty; for
     * example, a stored username with an empty password returns at once.
     */
    private  void autoLogin() {

        //进行自动免密登录操作
        if (!(Settings.getInstance().getUsername() != null && Settings.getInstance().getUsername().length() > 0)
                || !(Settings.getInstance().getPassword() != null && Settings.getInstance().getPassword().length() > 0))
            return;

        final String mobile = Settings.getInstance().getUsername();
        final String pwd = Settings.getInstance().getPassword();

        UserConditionBean ecBean = new UserConditionBean();
        ecBean.setMobile(mobile);
        ecBean.setPassword(pwd);
        ecBean.setRole("0001");

        AccessRequestData data = new AccessRequestData();
        data.setBean(ecBean);
        // Sends a login request to accessm with role 0001. The callback only handles success: it
        // re-saves the credentials, stores the returned UserConditionBean on AppController and
        // then calls doLogin. A failed result is ignored.
        rp.invoke("accessm", "login", data, AccessResponseData.class,
                new RemoteResponseInvoke<AccessResponseData>() {
                    @Override
                    public void InvokeCompleted(Result<AccessResponseData> result) {
                        if (result.isSuccess()) {
                            AccessResponseData rd = result.getData();
                            UserConditionBean ecBean = rd.getBean();
                            Settings.getInstance().setUsername(mobile);
                            Settings.getInstance().setPassword(pwd);

                            myData.setUserInfo(ecBean);

                            doLogin(mobile, pwd);
                        }
                    }
                });
    }

    private void addData() {

        // Runs on a worker thread because it opens and writes a SQLite database.
        // createPackageContext with CONTEXT_IGNORE_SECURITY gets another package's context, and
        // string resources name both that package and its database.
        new Thread(new Runnable() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void run() {
                try {
                    Context mContext = createPackageContext(getString(R.string.renzhi_app_name), Context.CONTEXT_IGNORE_SECURITY);
                    String path = mContext.getDatabasePath(getString(R.string.renzhi_app_database_name)).getAbsolutePath();

                    SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path, null);
                    VoiceDao dao = new VoiceDao(database);
                    dao.deleteAll();
                    // Each entry gets a fresh random UUID as its id and the current time,
                    // formatted as yyyy-MM-dd HH:mm:ss, as its ctime.
                    VoiceInfo info = new VoiceInfo();
                    info.setId(UUID.randomUUID().toString());
                    info.setCtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    info.setKeyword("陈医生");
                    info.setPck("com.roby.test");
                    info.setTag("");
                    info.setAction("com.roby.mdm.keyword");
                    dao.addVoice(info);

                    VoiceInfo info2 = new VoiceInfo();
                    info2.setId(UUID.randomUUID().toString());
                    info2.setCtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    info2.setKeyword("药店");
                    info2.setPck("com.roby.test");
                    info2.setTag("");
                    info2.setAction("com.roby.mdm.keyword");
                    dao.addVoice(info2);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    private void initProvince() {
        DDX0402D01ConditionBean ecBean = new DDX0402D01ConditionBean();

        DDX0402M01RequestData data = new DDX0402M01RequestData();
        data.setBean(ecBean);
        RemoteProcess rp = new RemoteProcess(SplashActivity.this);

        // On success, the four lists from the response bean are written into ydyaddress.db in the
        // order province, city, area, street. On failure, Utils.showResult reports the result with
        // a fixed message.
        rp.invoke("DDX0402M01", "loadData", data,
                DDX0402M01ResponseData.class,
                new RemoteResponseInvoke<DDX0402M01ResponseData>() {
                    @Override
                    public void InvokeCompleted(Result<DDX0402M01ResponseData> result) {
                        if (result.isSuccess()) {
                            DDX0402M01ResponseData data = result.getData();
                            List<Prov> provList = data.getBean().getProvList();
                            List<City> cityList = data.getBean().getCityList();
                            List<Dist> distList = data.getBean().getDistList();
                            List<Street> streetList = data.getBean().getStreetList();
                            // A new DataBaseManager is opened on ydyaddress.db for each successful
                            // response; it is the same file name that getDataBase copies from
                            // assets.
                            DataBaseManager dm = new DataBaseManager(SplashActivity.this, "ydyaddress.db", null);
                            dm.insertProv(provList);
                            dm.insertCity(cityList);
                            dm.insertArea(distList);
                            dm.insertStreet(streetList);

                        } else {
                            Utils.showResult(SplashActivity.this, result, "获取城市数据失败");
                        }

                    }
                });
    }


    /**
     * Returns false without calling super.onKeyDown, so the Activity's default key-down handling
     * is skipped for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }
}
