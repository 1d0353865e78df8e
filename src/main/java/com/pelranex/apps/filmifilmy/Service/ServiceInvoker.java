/*
 * Fetches a URL with a blocking OkHttp GET and returns the response body as a string.
 */
package com.pelranex.apps.filmifilmy.Service;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ServiceInvoker
{

    public String GetServiceData(String getRequestUrl) throws IOException
    {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(getRequestUrl).build();
        // execute() blocks until the response arrives, so callers must not run this on the Android
        // main thread.
        Response response = client.newCall(request).execute();

        // The body is returned for any HTTP status, including error responses.
        return response.body().string();
    }
}
