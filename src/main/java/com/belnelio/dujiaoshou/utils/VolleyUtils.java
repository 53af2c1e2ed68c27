/*
 * Sends a form POST through RequestManager's shared queue and reports the outcome to a
 * VolleyCallBack with the request URL. With no network, or when the request fails, it shows a
 * toast and calls failure with a fixed message and a times value of 2. A plain Dialog is shown
 * while the request runs and dismissed before either callback.
 */
package com.belnelio.dujiaoshou.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class VolleyUtils {

    public interface VolleyCallBack {
        void success(String response, String url);

        /**
         * times is the value the caller receives; both failure paths here pass 2.
         */
        void failure(String errorResponse, String url, int times);
    }

    private Dialog dialogUtils;
    private Context context;


    public VolleyUtils(Context context) {
        this.context = context;
        dialogUtils = new Dialog(context);
    }

    public static void getWeixinNetData(final String url, final Map<String, String> map, final VolleyCallBack v, final Context context) {
        // Checked before queuing, so no request is sent and no dialog is shown when there is no
        // network.
        if (!JinChaoUtils.hasNetwork(context)) {
            Toast.makeText(context, "当前网络状况不佳，请稍后重试", Toast.LENGTH_SHORT).show();
            v.failure("当前网络状况不佳，请稍后重试", url,2);
        } else {

            // A new local dialog is created for each call and is separate from the dialogUtils
            // field.
            final Dialog dialogUtils = new Dialog(context);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.d("volley", url + "---" + s);
                    if (null != dialogUtils)
                        dialogUtils.dismiss();
                    v.success(s, url);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    try {
                        if (null != dialogUtils)
                            dialogUtils.dismiss();
                        Toast.makeText(context, "当前网络状况不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                        v.failure("当前网络状况不佳，请稍后重试", url,2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The caller's map becomes the form body of the POST; it is read when Volley
                    // builds the request, so changes to the map made before then are sent.
                    return map;
                }
            };
            if (null != dialogUtils)
                dialogUtils.show();
            // Tagged with context, so RequestManager.cancelAll(context) drops it, and neither
            // callback then runs.
            RequestManager.addRequest(context, stringRequest);
        }
    }
}
