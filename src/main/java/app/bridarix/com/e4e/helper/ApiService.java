/*
 * Retrofit interface for the backend. App builds a single implementation with a Gson converter, so
 * each method returns an unexecuted Call whose execute or enqueue sends the request. The response
 * body is converted into the declared type: JsonObject or JsonArray for raw JSON, model classes
 * otherwise, and Void to discard it. @Query values go into the URL, @Field values into a form body
 * (only on @FormUrlEncoded methods), and @Body objects are serialized by Gson. Retrofit leaves out
 * null query, field and header values. The four token requests and getReports send no
 * Authorization header.
 */
package app.bridarix.com.e4e.helper;

import app.bridarix.com.e4e.NewAboutUs.AboutUsData;
import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.HealthPolicy;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.models.user.FeaturesList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The school backend's REST API. Every accessor of {@link App} returns this one service.
 * Paths are relative to AppConfig.baseUrl; "auth" is the Authorization value ("bearer ...").
 */
public interface ApiService {

    // OAuth

    @FormUrlEncoded
    @POST("oauth/token?grant_type=password&client_id=my-trusted-client")
    Call<Token> getRefreshToken(@Field("username") String username, @Field("password") String password);

    /**
     * Exchanges a refresh token for a new Token. The grant type and client id are fixed in the
     * query string of the path, so only the refresh token goes in the form body.
     */
    @FormUrlEncoded
    @POST("oauth/token?grant_type=refresh_token&client_id=my-trusted-client")
    Call<Token> getAccessToken(@Field("refresh_token") String refreshToken);

    /**
     * Password-grant overload in which the caller supplies grant_type and client_id; the reply
     * stays a raw JsonObject rather than a Token.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<JsonObject> getAccessToken(@Field("grant_type") String grantType, @Field("username") String username,
                                    @Field("password") String password, @Field("client_id") String clientId);

    /**
     * Refresh-token variant of the raw overload. Java chooses between the two by parameter count:
     * four strings against three.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<JsonObject> getAccessToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken,
                                    @Field("client_id") String clientId);

    // Account and user

    @FormUrlEncoded
    @POST("authentication/student.ent/mobileApp.ent")
    Call<JsonObject> getUserData(@Query("operationId") String operationId, @Field("username") String username,
                                 @Field("password") String password, @Header("Authorization") String auth);

    /**
     * Call<Void> means only the status code matters and the body is discarded; type and id both
     * travel as query values.
     */
    @GET("authentication/account.ent/validity.ent")
    Call<Void> checkValidity(@Query("type") String type, @Query("id") String id, @Header("Authorization") String auth);

    /**
     * Returns the tags of one account, converted into Tag models.
     */
    @GET("authentication/tag.ent")
    Call<List<Tag>> getTags(@Query("accountId") String accountId, @Header("Authorization") String auth);

    /**
     * Feature list requested by AccountFeatures.load; AccountFeaturesCallback hands it to
     * AccountFeatures.update.
     */
    @GET("authentication/account.ent/features.ent")
    Call<List<FeaturesList>> getAccountFeatures(@Query("accountId") String accountId, @Header("Authorization") String auth);

    /**
     * Branch data of the account, converted into a list of AboutUsData.
     */
    @GET("authentication/account.ent/Branch.ent")
    Call<List<AboutUsData>> getAccountData(@Query("accountId") String accountId, @Header("Authorization") String auth);

    /**
     * Has no Authorization header; a null accountId is dropped from the URL.
     */
    @GET("report.ent")
    Call<List<CustomReport>> getReports(@Query("accountId") Integer accountId);

    /**
     * Form-encoded POST that sends the registration id together with a device type.
     */
    @FormUrlEncoded
    @POST("authentication/gcmregkey.ent")
    Call<JsonObject> sendRegistrationId(@Field("registrationId") String registrationId,
                                        @Field("deviceType") String deviceType, @Header("Authorization") String auth);

    // Notifications and permission notes

    @GET("authentication/notification.ent")
    Call<JsonArray> getNotifications(@Query("studentId") String studentId,
                                     @Query("withPermissionNotes") boolean withPermissionNotes,
                                     @Header("Authorization") String auth);

    /**
     * Same path as getNotifications plus a tagId query value. A null tagId is dropped, which makes
     * the request identical to getNotifications.
     */
    @GET("authentication/notification.ent")
    Call<JsonArray> getNotificationsWithTag(@Query("studentId") String studentId, @Query("tagId") String tagId,
                                            @Query("withPermissionNotes") boolean withPermissionNotes,
                                            @Header("Authorization") String auth);

    /**
     * This is a PUT despite its name. It sends body with the Content-Type header the caller
     * passes, to the receiver path of one notification and student.
     */
    @PUT("authentication/notification.ent/receiver.ent")
    Call<JsonObject> getNotificationsSeenBy(@Query("notificationId") String notificationId,
                                            @Query("studentId") String studentId,
                                            @Header("Content-Type") String contentType, @Body JsonObject body,
                                            @Header("Authorization") String auth);

    /**
     * Returns a student's permission notes as raw JSON for the caller to convert.
     */
    @GET("authentication/permissionNote.ent")
    Call<JsonArray> getPermissionNotes(@Query("studentId") String studentId, @Header("Authorization") String auth);

    // Channel book: daily and custom reports, comments

    @GET("authentication/dailyReport.ent/dailyReportQuestionAnswer.ent")
    Call<JsonArray> getDailyReportJson(@Query("date") String date, @Query("studentId") String studentId,
                                       @Header("Authorization") String auth);

    /**
     * Returns a list of Long values for one student, with no date parameter.
     */
    @GET("authentication/dailyReport.ent/dailyReportFinalized.ent")
    Call<List<Long>> getFinalizedDates(@Query("studentId") String studentId, @Header("Authorization") String auth);

    /**
     * studentId is an Integer here but a String in getDailyReportJson; a null studentId or
     * reportId is dropped from the query.
     */
    @GET("authentication/report.ent/reportQuestionAnswer.ent")
    Call<JsonArray> getCustomReportJson(@Query("studentId") Integer studentId, @Query("date") String date,
                                        @Query("reportId") Long reportId, @Header("Authorization") String auth);

    @GET("authentication/comments.ent")
    Call<JsonArray> getDailyReportComments(@Query("date") String date, @Query("studentId") String studentId,
                                           @Header("Authorization") String auth);

    /**
     * Shares its path with getDailyReportComments and adds only reportId.
     */
    @GET("authentication/comments.ent")
    Call<JsonArray> getCustomReportComments(@Query("date") String date, @Query("studentId") String studentId,
                                            @Query("reportId") String reportId, @Header("Authorization") String auth);

    @POST("authentication/comments.ent")
    Call<JsonObject> sendDailyReportComment(@Body JsonObject body, @Header("Authorization") String auth);

    /**
     * Shares its path and shape with sendDailyReportComment. With no reportId parameter, any
     * reference to the report must travel inside the JSON body.
     */
    @POST("authentication/comments.ent")
    Call<JsonObject> sendCustomReportComment(@Body JsonObject body, @Header("Authorization") String auth);

    // Food menu, chat, class view

    @GET("authentication/foodMenu.ent")
    Call<JsonObject> getFoodMenu(@Query("studentId") Integer studentId, @Header("Authorization") String auth);

    /**
     * operationId is a primitive int and is always sent; the Integer ids are dropped when null.
     */
    @GET("authentication/chat.ent")
    Call<JsonArray> getMessages(@Query("operationId") int operationId, @Query("studentId") Integer studentId,
                                @Query("branchId") Integer branchId, @Header("Authorization") String auth);

    @GET
    Call<JsonArray> getClassViews(@Url String url, @Header("Authorization") String auth);

    // Medical care

    @GET("authentication/medicalRecord.ent")
    Call<List<MedicalRecordObject>> getMedicalRecords(@Header("Authorization") String auth,
                                                      @Query("classId") Integer classId,
                                                      @Query("studentId") Integer studentId,
                                                      @Query("branchId") Integer branchId,
                                                      @Query("accountId") int accountId);

    /**
     * Fetches one record by id, yet the result is still a list.
     */
    @GET("authentication/medicalRecord.ent/record.ent")
    Call<List<MedicalRecordObject>> getMedicalRecord(@Header("Authorization") String auth,
                                                     @Query("medicalRecordId") int medicalRecordId);

    /**
     * Lookup lists that take only the Authorization header and no filter parameters, like the two
     * methods after it.
     */
    @GET("authentication/medicine.ent")
    Call<List<Medicine>> getMedicines(@Header("Authorization") String auth);

    @GET("authentication/instruction.ent")
    Call<List<Instruction>> getInstructions(@Header("Authorization") String auth);

    @GET("authentication/dosageType.ent")
    Call<List<DosageType>> getDosageTypes(@Header("Authorization") String auth);

    /**
     * The Medication is serialized by Gson as the JSON body; the student is named only in the
     * query.
     */
    @POST("authentication/medication.ent")
    Call<JsonObject> addMedication(@Header("Authorization") String auth, @Body Medication medication,
                                   @Query("studentId") Integer studentId);

    /**
     * The record is addressed by medicalRecordId in the query, while the medication itself travels
     * in the body.
     */
    @PUT("authentication/medication.ent")
    Call<JsonObject> updateMedication(@Header("Authorization") String auth, @Body Medication medication,
                                      @Query("medicalRecordId") int medicalRecordId);

    /**
     * DELETE with both ids as query values and no body; a null id is dropped from the URL.
     */
    @DELETE("authentication/medication.ent")
    Call<Void> deleteMedication(@Header("Authorization") String auth, @Query("medicationId") Integer medicationId,
                                @Query("medicalRecordId") Integer medicalRecordId);

    /**
     * Sends the CheckupRequest as the JSON body, with no query parameters.
     */
    @POST("authentication/checkupRequest.ent")
    Call<JsonObject> requestCheckup(@Header("Authorization") String auth, @Body CheckupRequest checkupRequest);

    /**
     * Returns the account's HealthPolicy; MedicalCareDetailsFragment takes its tab names from a
     * HealthPolicy stored as JSON under "health_policy".
     */
    @GET("authentication/healthPolicy.ent")
    Call<HealthPolicy> getAccountHealthPolicy(@Query("accountId") String accountId,
                                              @Header("Authorization") String auth);

    // Bus tracker and ride changes

    @GET("authentication/bus.ent/studentBusInformation.ent")
    Call<StudentBusInformation> getStudentBusInformation(@Query("studentId") String studentId,
                                                         @Header("Authorization") String auth);

    /**
     * Mixes both channels: busNumber and direction go in the query, username and password in the
     * form body.
     */
    @FormUrlEncoded
    @POST("authentication/bus.ent/location.ent")
    Call<JsonObject> getBusLocation(@Query("busNumber") String busNumber, @Field("username") String username,
                                    @Field("password") String password, @Query("direction") String direction,
                                    @Header("Authorization") String auth);

    /**
     * The coordinates are primitive doubles and always sent; a null address is dropped.
     */
    @PUT("authentication/student.ent/homeLocation.ent")
    Call<Void> updateHomeLocation(@Query("studentId") String studentId, @Query("latitude") double latitude,
                                  @Query("longitude") double longitude, @Query("address") String address,
                                  @Header("Authorization") String auth);

    /**
     * Lists one student's ride-change requests.
     */
    @GET("authentication/bus.ent/rideChange.ent")
    Call<List<RideChangeRequest>> getChangeRideRequests(@Query("studentId") String studentId,
                                                       @Header("Authorization") String auth);

    /**
     * POST with every value in the query and no request body.
     */
    @POST("authentication/bus.ent/rideChange.ent")
    Call<Void> requestRideChange(@Query("studentId") String studentId, @Query("accountId") String accountId,
                                 @Query("direction") String direction, @Query("period") String period,
                                 @Header("Authorization") String auth);

    /**
     * Cancels one request by id; cancelledOn is a String sent exactly as the caller formats it.
     */
    @PUT("authentication/bus.ent/rideChange.ent/cancel.ent")
    Call<Void> cancelRideChange(@Query("studentId") String studentId, @Query("requestId") String requestId,
                                @Query("cancelledOn") String cancelledOn, @Header("Authorization") String auth);
}
