package com.privorix.medicalnetwork.tools.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST request with a multipart/form-data body: one text part for each parameter (e.g.
 * "jsonString") and, when a file is given, one file part named filePartName (e.g.
 * "ecBean.picture"). The answer is delivered as a String.
 */
public class MultipartRequest extends Request<String> {
    private static final String TAG = MultipartRequest.class.getSimpleName();

    private static final String CHARSET = "utf-8";
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    private static final String DEFAULT_FILE_TYPE = "application/octet-stream";

    private final String boundary = "----MultipartBoundary" + System.currentTimeMillis();

    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final String mMimeType;
    private final File mFile;
    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders = new HashMap<String, String>();

    public MultipartRequest(String url, String filePartName, String mimeType, File file,
                            Map<String, String> params, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mFilePartName = filePartName;
        mMimeType = mimeType;
        mFile = file;
        mParams = params;
        mListener = listener;
    }

    /**
     * Returns this request's own header map, so subclasses may add to it.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    writeString(bos, TWO_HYPHENS + boundary + LINE_END);
                    writeString(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    writeString(bos, "Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                    writeString(bos, LINE_END);
                    writeString(bos, entry.getValue() == null ? "" : entry.getValue());
                    writeString(bos, LINE_END);
                }
            }
            if (mFile != null && mFile.isFile() && mFilePartName != null) {
                writeString(bos, TWO_HYPHENS + boundary + LINE_END);
                writeString(bos, "Content-Disposition: form-data; name=\"" + mFilePartName
                        + "\"; filename=\"" + mFile.getName() + "\"" + LINE_END);
                writeString(bos, "Content-Type: " + (mMimeType == null ? DEFAULT_FILE_TYPE : mMimeType) + LINE_END);
                writeString(bos, LINE_END);
                InputStream in = new FileInputStream(mFile);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                writeString(bos, LINE_END);
            }
            writeString(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return bos.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream bos, String s) throws UnsupportedEncodingException {
        byte[] bytes = s.getBytes(CHARSET);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
