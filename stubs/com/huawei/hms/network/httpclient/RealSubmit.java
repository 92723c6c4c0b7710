// Stand-in part of the network kit's HTTP client (a host library not served on Maven Central): a
// Submit over one OkHttp call, reading the whole body into a ResponseBody.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

import okhttp3.Call;

final class RealSubmit implements Submit<ResponseBody> {
    private final Call call;

    RealSubmit(Call call) {
        this.call = call;
    }

    @Override
    public Response<ResponseBody> execute() throws IOException {
        return toResponse(call.execute());
    }

    @Override
    public void enqueue(final Callback<ResponseBody> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call okCall, IOException e) {
                callback.onFailure(RealSubmit.this, e);
            }

            @Override
            public void onResponse(Call okCall, okhttp3.Response okResponse) {
                try {
                    callback.onResponse(RealSubmit.this, toResponse(okResponse));
                } catch (IOException e) {
                    callback.onFailure(RealSubmit.this, e);
                }
            }
        });
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    private static Response<ResponseBody> toResponse(okhttp3.Response okResponse) throws IOException {
        try {
            ResponseBody body = new ResponseBody(okResponse.header("Content-Type"), okResponse.body().bytes());
            if (okResponse.isSuccessful()) {
                return new Response<>(okResponse.code(), body, null);
            }
            return new Response<>(okResponse.code(), null, body);
        } finally {
            okResponse.close();
        }
    }
}
