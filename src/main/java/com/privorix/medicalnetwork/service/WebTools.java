/*
 * Fetches a JSON reply from Constant.RemoteURL with a blocking Apache HttpClient GET and shows the
 * reply's "message" field in an alert dialog on the stored context. The request, the parsing and
 * the dialog all run on the calling thread. Protocol, I/O and JSON errors are printed and
 * otherwise dropped, so no dialog appears in those cases.
 */
package com.privorix.medicalnetwork.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebTools {
    private Context context;

    public WebTools(Context context) { // the screen that shows the answer's message
        this.context = context;
    }

    public void loginRemoteService(final String userName, final String password) {
        try {
            HttpClient httpclient = new DefaultHttpClient();

            String BaseUrl = com.privorix.medicalnetwork.data.Constant.RemoteURL;
            Log.d("远程URL", BaseUrl);
            HttpGet request =
                    new HttpGet(BaseUrl);
            request.addHeader("Accept", "text/json");
            HttpResponse response = httpclient.execute(request);

            // Reads the whole body as UTF-8; a body that is not a JSON object makes the JSONObject
            // constructor throw JSONException, which skips the dialog.
            String json = EntityUtils.toString(response.getEntity(), "UTF-8");

            String result = null;
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                // JSONObject.get throws JSONException when "message" is missing, so such a reply
                // shows no dialog either.
                result = jsonObject.get("message").toString();

            }
            // 实例化一个AlertDialog的对象
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(result)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        // The only button just closes the dialog; nothing else reacts to the
                        // reply.
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    }).create()// 创建对话框
                    .show();// 显示对话框
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setEntity(HttpEntity httpentity) {

    }
}
