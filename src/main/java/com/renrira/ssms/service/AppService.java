package com.renrira.ssms.service;

import com.renrira.ssms.model.ZResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The school server's calls.
 */
public interface AppService {

    /**
     * A student's homework of the day that lies offset days before today.
     */
    @GET("student/homework")
    Call<ZResponse> studentHomework(@Query("platform") String platform, @Query("token") String token, @Query("offset") int offset, @Query("limit") int limit, @Query("attachments") boolean attachments);

    /**
     * Stores a guardian's new picture; the data's "file" is its address.
     */
    @POST("student/guardian-image")
    Call<ZResponse> updateGuardianImage(@Query("token") String token, @Query("student_profile_pk") long studentProfilePk, @Query("father") boolean father, @Body RequestBody image);
}
