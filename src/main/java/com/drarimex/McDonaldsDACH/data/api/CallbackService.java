package com.drarimex.McDonaldsDACH.data.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Changes to a scheduled callback, addressed by the callback's own URL (its service URL plus its
 * id), as RequestCallActivity and HistoryDetailActivity do through RestInterface.
 */
public interface CallbackService {
    @FormUrlEncoded
    @PUT
    Call<ResponseBody> updateCallback(@Url String url,
                                      @Field("_new_desired_time") String desiredTime);

    @DELETE
    Call<ResponseBody> cancelCallback(@Url String url);
}
