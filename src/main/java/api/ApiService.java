/*
 * Declares the server's routes for Retrofit. ServiceFactory turns this interface into an
 * implementation, and each method returns a Call that runs once when it is executed or enqueued.
 * Every route takes its headers as a map. GET routes take their parameters as a query map, and the
 * multipart POST routes take their form fields as RequestBody parts. Gson parses each reply into
 * the declared result type. The paths have no leading slash, so Retrofit resolves them under the
 * base URL's own path.
 */
package api;

import alo360.vn.aloloader.data.models.BaseResult;
import alo360.vn.aloloader.data.models.login.ResultLogin;
import alo360.vn.aloloader.data.models.product.ResultProduct;
import alo360.vn.aloloader.data.models.product.ResultProductTypeList;
import alo360.vn.aloloader.data.models.sequence.ResultSchedule;
import alo360.vn.aloloader.data.models.settings.ResultSettings;
import alo360.vn.aloloader.data.models.upgrade.ResultUpgrade;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * The server's REST routes as ApiClient calls them: plain params go in the query string, the
 * device's form data as multipart parts.
 */
public interface ApiService {
    /**
     * The version check sends headers only, with no parameters.
     */
    @GET("api/GetVersionApp")
    Call<ResultUpgrade> getVersionApp(@HeaderMap Map<String, String> headers);

    @GET("api/GetProductTypeList")
    Call<ResultProductTypeList> getProductTypeList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("api/GetProductByTypeID")
    Call<ResultProduct> getProductByTypeId(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * GetScheduled, GetScheduledTwoScreen and ScheduleGroupScreen all parse into ResultSchedule,
     * so callers handle their replies the same way.
     */
    @GET("api/GetScheduled")
    Call<ResultSchedule> getScheduled(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("api/GetScheduledTwoScreen")
    Call<ResultSchedule> getScheduledTwoScreen(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("api/ScheduleGroupScreen")
    Call<ResultSchedule> scheduleGroupScreen(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("api/GetDataSetting")
    Call<ResultSettings> getDataSetting(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /** Answers the name cards in a schedule's Data (DataNameCard). */
    @GET("api/GetDataCardNameTwoScreen")
    Call<ResultSchedule> getDataCardNameTwoScreen(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Login is the only POST with its own reply type; the three reporting routes below answer with
     * a bare BaseResult.
     */
    @Multipart
    @POST("api/LoginUseMultipleApp")
    Call<ResultLogin> loginUseMultipleApp(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("api/UpdateLocation")
    Call<BaseResult> updateLocation(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("api/UpdatePlayFile")
    Call<BaseResult> updatePlayFile(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("api/UserStatistics")
    Call<BaseResult> userStatistics(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);
}
