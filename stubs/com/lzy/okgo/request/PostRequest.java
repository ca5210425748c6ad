// Stand-in for OkGo 2.x's com.lzy.okgo.request.PostRequest: a POST whose body upJson sets (empty otherwise).
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private RequestBody body = RequestBody.create(new byte[0], null);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(json, JSON);
        return this;
    }

    @Override
    protected RequestBody body() {
        return body;
    }
}
