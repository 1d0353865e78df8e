package com.pelranex.apps.filmifilmy.Service;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class JsonParamsServiceInvoker
{
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A blocking POST of the JSON object as the request body, so it must not run on the main
     * thread. Returns the body whatever the HTTP status.
     */
    public String GetServiceData(JSONObject params, String postRequestUrl) throws IOException
    {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(postRequestUrl)
                .post(RequestBody.create(JSON, params.toString())).build();
        Response response = client.newCall(request).execute();

        return response.body().string();
    }
}
