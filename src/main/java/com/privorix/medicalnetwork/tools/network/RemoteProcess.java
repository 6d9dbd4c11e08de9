/*
 * Sends JSON, form and multipart POST requests to the remote service through the app's shared
 * Volley queue and hands each outcome to a callback as a Result. A caller first runs
 * prepareSessionId, which stores the session cookie on AppController; every later request copies
 * that cookie into its Cookie header. Each response string goes through parse, which turns it into
 * the caller's response class, and then analysisResponse, which marks the Result ok or error.
 * Requests are tagged with the context's class name so cancelInvoke can drop them together.
 */
package com.privorix.medicalnetwork.tools.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.data.Constant;
import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.BaseCondition;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class RemoteProcess {
    private static final String TAG = RemoteProcess.class.getSimpleName();


    /**
     * Default module path segment for the invoke and invokeUsingMap overloads that take no module;
     * it stays null until setModule is called.
     */
    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Only its class's simple name is used, as the Volley tag for queued requests and for
     * cancelInvoke.
     */
    private Context context;
    private final static String Method_Prefix_GET = "get";
    private final static String JavaDelimiter = ".";
    /**
     * Compared with the text of a field's generic type, which for a plain File field reads exactly
     * this way.
     */
    private final static String CLASS_JAVA_IO_FILE ="class java.io.File";

    /**
     * instance an class
     *
     * @param context
     */
    public RemoteProcess(Context context) {
        this.context = context;
    }

    /**
     * Joins base URL, module and method with slashes, e.g. module access and method logonMobile
     * give RemoteURL/access/logonMobile.
     */
    public String prepareUrl(String module,String method) {
        return Constant.RemoteURL+"/"+module+"/"+method;
    }

    /**
     * params holds alternating names and values, and the loop steps by two, so
     * ("id","7","page","2") appends ?id=7&page=2. An odd count reads past the end and throws
     * ArrayIndexOutOfBoundsException. Names and values are appended as given, without URL
     * encoding.
     */
    public String prepareUrlWithParameter(String module,String method, String... params) {
        String url = prepareUrl(module, method);
        if (params.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < params.length; i++, i++) {
                if (i > 0) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append(params[i]);
                sb.append("=");
                sb.append(params[i + 1]);
            }
            url = url.concat(sb.toString());
        }
        return url;
    }

    /**
     * Sends a GET to access/logonMobile only to obtain a session cookie; the response body is
     * ignored and the callback gets a Result that is ok only when a Set-Cookie header arrived.
     */
    public void prepareSessionId(final RemoteResponsePrepare responsor) {
        final Result result = new Result();

        // Starts in error so that both the error path and a response without a cookie report
        // failure.
        result.markError();

        String url = prepareUrl("access","logonMobile");

        StringRequest sRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {

                        Log.i(TAG, "" + string);

                        // parseNetworkResponse has already run before this listener is called, so
                        // result already reflects whether a cookie was stored.
                        responsor.prepareCompleted(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG,
                        ""
                                + volleyError
                                .getMessage());
                // The Result keeps its error mark and carries the Volley message.
                result.setMessage(""
                        + volleyError
                        .getMessage());
                responsor.prepareCompleted(result);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // keep the session cookie for later requests
                String rawCookies = response.headers.get("Set-Cookie");
                if (rawCookies != null) {
                    // Keeps the text up to and including the first semicolon, e.g. "sid=abc;
                    // Path=/" becomes "sid=abc;". With no semicolon, indexOf gives -1 and the
                    // stored value is empty.
                    String cookies = rawCookies.substring(0, rawCookies.indexOf(";") + 1);

                    result.markOk();
                    Log.d(TAG, "session id received");
                    // Stored globally; every later request reads it back into its Cookie header.
                    AppController.getInstance().setSessionid(cookies);
                } else {
                    Log.d(TAG, "remote exception.\u672a\u80fd\u6536\u5230session id---");
                }

                // Delivers whatever session id AppController now holds, which may be one left from
                // an earlier call when no cookie came back.
                return Response.success(AppController.getInstance().getSessionid(),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Priority getPriority() {
                // HIGH priority makes Volley take this ahead of normal-priority requests waiting
                // in the same queue.
                return Priority.HIGH;
            }
        };

        AppController.getInstance().addToRequestQueue(sRequest,
                context.getClass().getSimpleName());
    }

    /**
     * Returns null instead of throwing when the text starts with an {"exception" object, when Gson
     * fails, or when jsonString is null; analysisResponse turns that null into an error Result.
     */
    public <T> T parse(String jsonString, Class<T> cls) {
        T object = null;
        try {
            if (!jsonString.startsWith("{\"exception\"")) {

                Log.d(TAG, "return-json:" + jsonString);
                Gson gson = GsonBuilderUtil.create();
                object = gson.fromJson(jsonString, cls);
            } else {
                Log.d(TAG, "remote exception.\u5f02\u5e381-----");
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "\u5f02\u5e382-----");
        }
        return object;
    }

    /**
     * Serializes with the shared Date and Timestamp adapters; a failure is logged and yields the
     * empty string rather than an exception.
     */
    public String encode(Object data) {
        String json = "";
        try {
            Gson gson = GsonBuilderUtil.create();
            json = gson.toJson(data);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return json;
    }

    /**
     * Serializes data while leaving out every field, in any nested class, whose name starts with
     * info's file name, e.g. file name photo drops photo and photoContentType, so the File and its
     * content type stay out of the JSON.
     */
    public String encodeWithFile(Object data, final UploadFileInfo info) {
        String json = "";
        try {
            ExclusionStrategy myExclusionStrategy = new ExclusionStrategy() {

                @Override
                public boolean shouldSkipField(FieldAttributes fa) {
                    if (fa.getName().startsWith(info.getFileName()))
                        return true;
                    return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            };
            Gson gson = GsonBuilderUtil.create(myExclusionStrategy);
            json = gson.toJson(data);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return json;
    }

    /**
     * Posts data as a UTF-8 JSON body to module/method, then parses the reply into clazz,
     * evaluates it with analysisResponse and reports it through responsor.
     */
    public <S extends BaseCondition, T extends GenericRequestData<S>,
            R extends BaseCondition, Q extends GenericResponseData<R>>
    void invoke(String module,String method, final T data, final Class<Q> clazz,
                final RemoteResponseInvoke<Q> responsor) {
        String url = prepareUrl(module,method);

        StringRequest sRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "" + response);

                        // parse data
                        Q object = RemoteProcess.this.parse(response, clazz);
                        // evaluate
                        Result<Q> result = analysisResponse(object);
                        responsor.InvokeCompleted(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG,
                        ""
                                + volleyError
                                .getMessage());

                // A network failure gives a Result with only the error text; no data is set.
                Result<Q> result = new Result<Q>();
                result.setMessage(""
                        + volleyError
                        .getMessage());
                responsor.InvokeCompleted(result);
            }
        }) {
        
            @Override
            public byte[] getBody() {
                // The body is encoded again each time Volley asks for it.
                String mRequestBody = encode(data);
                try {
                    Log.i("json","json==="+mRequestBody);
                    return mRequestBody == null ? null : mRequestBody.getBytes
                            ("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.e(TAG, String.format("Unsupported Encoding while " +
                                    "trying to get the bytes of %s using %s",
                            mRequestBody, "utf-8"));
                    return null;
                }
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", AppController
                        .getInstance().getSessionid());

                headers.put("Accept", "application/json");

                // The content type comes from Constant so that it matches the JSON body built in
                // getBody.
                headers.put("Content-Type", Constant.RemoteHeaderContentTypeJson);
                return headers;
            }
        };

        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        sRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Tagging by the context's class name groups requests for cancelInvoke.
        AppController.getInstance().addToRequestQueue(sRequest,
                context.getClass().getSimpleName());
    }

    /**
     * Same as the overload that takes a module, but uses the module field set by setModule.
     */
    public <S extends BaseCondition, T extends GenericRequestData<S>,
            R extends BaseCondition, Q extends GenericResponseData<R>>
    void invoke(String method, final T data, final Class<Q> clazz,
                final RemoteResponseInvoke<Q> responsor) {
        invoke(module,method,data,clazz,responsor);
    }

    /**
     * Posts params form-encoded through Volley's getParams instead of a JSON body; parsing and
     * Result handling match invoke. No retry policy is set here, so Volley's defaults apply.
     */
    public <R extends BaseCondition, Q extends GenericResponseData<R>>
    void invokeUsingMap(String module,String method, final Map<String, String> params, final Class<Q> clazz,
                        final RemoteResponseInvoke<Q> responsor) {
        String url = prepareUrl(module,method);

        StringRequest sRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // parse data
                        Q object = RemoteProcess.this.parse(response, clazz);
                        // evaluate
                        Result<Q> result = analysisResponse(object);
                        responsor.InvokeCompleted(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG,
                        ""
                                + volleyError
                                .getMessage());

                Result<Q> result = new Result<Q>();
                result.setMessage(""
                        + volleyError
                        .getMessage());
                responsor.InvokeCompleted(result);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", AppController
                        .getInstance().getSessionid());

                headers.put("Accept", "application/json");

                // Uses the request's own body content type, which for StringRequest is Volley's
                // form-urlencoded type, so the header agrees with how getParams is encoded.
                headers.put("Content-Type", getBodyContentType());
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(sRequest,
                context.getClass().getSimpleName());
    }

    /**
     * Uses the module field; setModule must have run, or the URL contains the text null in place
     * of the module.
     */
    public <R extends BaseCondition, Q extends GenericResponseData<R>>
    void invokeUsingMap(String method, final Map<String, String> params, final Class<Q> clazz,
                        final RemoteResponseInvoke<Q> responsor) {
       invokeUsingMap(module,method,params,clazz,responsor);
    }

    /**
     * Checks the lists in order: field errors, action errors, action messages. The first non-empty
     * one marks the Result as error with hasMessage true, so a non-empty action message list also
     * counts as failure. Data is attached whenever parsing succeeded, so callers can read those
     * lists. A null parse result gives an error Result with the message "exception.".
     */
    protected <T extends GenericResponseData<?>> Result<T> analysisResponse(T data) {
        Result<T> result = new Result<T>();

        if (data != null) {
            result.setData(data);

            if (data.getFieldErrors() != null && !data.getFieldErrors().isEmpty()) {
                result.markError();
                result.setHasMessage(true);
            } else if (data.getActionErrors() != null && !data.getActionErrors().isEmpty()) {
                result.markError();
                result.setHasMessage(true);
            } else if (data.getActionMessages() != null && !data.getActionMessages().isEmpty()) {
                result.markError();
                result.setHasMessage(true);
            } else {
                result.markOk();
            }
        } else {
            result.markError();
            result.setMessage("exception.");
        }

        return result;
    }

    /**
     * Passes the same tag used when requests were added, so requests from any RemoteProcess whose
     * context has the same class name are targeted.
     */
    public void cancelInvoke() {
        AppController.getInstance().cancelPendingRequests(
                context.getClass().getSimpleName());
    }

    /**
     * No separator is inserted, so relative must begin with its own slash, e.g. "/img/a.png".
     */
    public String translateUrl(String relative) {
        return Constant.RemoteURL+relative;
    }

    /**
     * Sends data as a multipart request: findFileInfo locates one File field by reflection, the
     * rest of data goes as JSON under the jsonString parameter, and the file travels as the part
     * named by the full file name, e.g. cond.photo.
     */
    public <S extends BaseCondition, T extends GenericRequestData<S>,
            R extends BaseCondition, Q extends GenericResponseData<R>>
    void invokeWithFile(String module,String method, final T data, final Class<Q> clazz,
                        final RemoteResponseInvoke<Q> responsor) {
        String url = prepareUrl(module,method);
        UploadFileInfo ufi = findFileInfo(data);
        Map<String, String> params = new HashMap<>();
        // Must run after findFileInfo, because the exclusion uses the file name it found.
        String mRequestBody = encodeWithFile(data, ufi);
        params.put("jsonString", mRequestBody);

        MultipartRequest sRequest = new MultipartRequest(url,
                ufi.getFileNameFull(),
                ufi.getFileType(),
                ufi.getFile(),
                params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // parse data
                Q object = RemoteProcess.this.parse(response, clazz);
                // evaluate
                Result<Q> result = analysisResponse(object);
                responsor.InvokeCompleted(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "" + volleyError.getMessage());
                Result<Q> result = new Result<Q>();
                result.setMessage("" + volleyError.getMessage());
                responsor.InvokeCompleted(result);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds the session cookie and Accept header to the headers MultipartRequest
                // provides; no Content-Type is set here.
                Map<String, String> headers = super.getHeaders();
                headers.put("Cookie", AppController
                        .getInstance().getSessionid());

                headers.put("Accept", "application/json");

                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(sRequest,
                context.getClass().getSimpleName());
    }

    protected <S extends BaseCondition, T extends GenericRequestData<S>>
    UploadFileInfo findFileInfo(T grd) {
        UploadFileInfo info = new UploadFileInfo();
        Boolean findFile = false;

        try {
            Field[] dataFields = grd.getClass().getDeclaredFields();
            for (Field dataField : dataFields) {
                findFile = false;

                // A declared field without a public getter throws NoSuchMethodException, caught
                // below, which ends the whole scan and returns what was found so far.
                java.lang.reflect.Method getter = grd.getClass().getMethod(Method_Prefix_GET + getMethodName(dataField.getName()));
                Object bean = getter.invoke(grd);
                if (bean != null && bean instanceof BaseCondition) {

                    String filenameKey = dataField.getName();
                    if (dataField.isAnnotationPresent(SerializedName.class)) {
                        filenameKey = dataField.getAnnotation(SerializedName.class).value();
                    }


                    Field[] fields = bean.getClass().getDeclaredFields();
                    for (Field field : fields) {

                        if (field.getGenericType().toString().equals(CLASS_JAVA_IO_FILE)) {
                            findFile = true;
                            info.setFileNameFull(filenameKey + JavaDelimiter + field.getName());
                            info.setFileName(field.getName());

                            try {
                                // File and content type are read from grd.getBean(), not from the
                                // bean found above, through getPhoto and getPhotoContentType for a
                                // field photo; a failure here leaves file or type null but keeps
                                // the names.
                                java.lang.reflect.Method m = grd.getBean().getClass().getMethod(Method_Prefix_GET + getMethodName(field.getName()));
                                File file = (File) m.invoke(grd.getBean());
                                info.setFile(file);
                                m = grd.getBean().getClass().getMethod(Method_Prefix_GET + getMethodName(field.getName() + "ContentType"));
                                String val = (String) m.invoke(grd.getBean());
                                info.setFileType(val);

                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Stops at the first File field, so a second File field is never uploaded.
                        if (findFile) {
                            break;
                        }
                    }
                }

                if (findFile) {
                    break;
                }
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Upper-cases the first byte by shifting it from the lowercase to the uppercase ASCII range,
     * e.g. 'p' (112) becomes 'P' (80). This holds only for a lowercase ASCII first letter, and an
     * empty name throws ArrayIndexOutOfBoundsException.
     */
    private static String getMethodName(String fildeName)
            throws Exception {
        byte[] items = fildeName.getBytes();
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }

    /**
     * Carries findFileInfo's result: fileNameFull names the multipart part, fileName is the prefix
     * excluded from the JSON, and fileType and file are the upload content; any value not found
     * stays null.
     */
    public class UploadFileInfo {
        private String fileNameFull;
        private String fileName;
        private String fileType;
        private File file;

        public String getFileNameFull() {
            return fileNameFull;
        }

        public void setFileNameFull(String fileNameFull) {
            this.fileNameFull = fileNameFull;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }
}
