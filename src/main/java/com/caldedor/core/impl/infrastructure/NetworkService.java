package com.caldedor.core.impl.infrastructure;

import com.caldedor.core.impl.infrastructure.request.DelegatedActionSessionRequest;
import com.caldedor.core.impl.infrastructure.request.FetchRequest;
import com.caldedor.core.impl.infrastructure.request.FlagsRequest;
import com.caldedor.core.impl.infrastructure.request.ListRequest;
import com.caldedor.core.impl.infrastructure.request.RegisterPushNotificationRequest;
import com.caldedor.core.impl.infrastructure.request.SessionRequest;
import com.caldedor.core.impl.infrastructure.request.UnRegisterPushNotificationRequest;
import com.caldedor.core.impl.infrastructure.response.BusinessFlagResponse;
import com.caldedor.core.impl.infrastructure.response.FoldersResponse;
import com.caldedor.core.impl.infrastructure.response.PhotosResponse;
import com.caldedor.core.impl.infrastructure.response.SessionResponse;
import com.caldedor.core.impl.infrastructure.response.UsersResponse;
import com.caldedor.core.infrastructure.network.SingleInspectionSessionResponse;
import com.caldedor.core.infrastructure.network.SyncResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface that links to each endpoint, and powers all network calls
 */
public interface NetworkService {

    /**
     * Prefixes are joined onto the Retrofit base URL; each starts with "/", so the base URL must
     * not add its own path segment.
     */
    String AUTH_PREFIX = "/api/v3/auth";

    String CONTENT_PREFIX = "/api/v3/content";

    /**
     * Twirp endpoints are always POST with a JSON body and a "Bearer "-prefixed Authorization
     * header.
     */
    String TWIRP_PREFIX = "/twirp";

    /**
     * compact is sent as a query parameter, written as true or false.
     */
    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/templates")
    Observable<SyncResponse> getTemplatesForFolder(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Query(a = "compact") boolean compact);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/templates/{templateId}")
    Observable<SyncResponse> getTemplate(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Path(a = "templateId") String id);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/reports/{reportId}")
    Observable<SyncResponse> getReport(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Path(a = "reportId") String id);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/reports")
    Observable<SyncResponse> getReportsForFolder(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Query(a = "compact") boolean compact);

    /**
     * include_defaults=1 is fixed in the path, so default report types are always included with
     * the folder's own.
     */
    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/report_types?include_defaults=1")
    Observable<SyncResponse> getReportTypesForFolder(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId);

    /**
     * Lists workflows for the folder given in ListRequest; the response is handled as a sync
     * payload like the REST calls.
     */
    @POST(a = TWIRP_PREFIX + "/backend.v1.ReportWorkflow.Service/List")
    Observable<SyncResponse> getReportWorkflows(@Header(a = "Authorization") String authToken,
        @retrofit2.http.Body ListRequest listRequest);

    @POST(a = TWIRP_PREFIX + "/backend.v1.ReportWorkflow.Service/Fetch")
    Observable<SyncResponse> getReportWorkflow(@Header(a = "Authorization") String authToken,
        @retrofit2.http.Body FetchRequest fetchRequest);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/inspections")
    Observable<SyncResponse> getInspectionsForFolder(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Query(a = "compact") boolean compact);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/assets/{assetId}/inspections")
    Observable<SyncResponse> getInspectionsForAsset(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Path(a = "assetId") String assetId, @Query(a = "compact") boolean compact);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/inspections/{inspectionId}")
    Observable<SyncResponse> getInspection(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Path(a = "inspectionId") String id);

    /**
     * Has no Authorization header. Returns the full Response so the raw body stream can be read
     * instead of being converted.
     */
    @GET(a = CONTENT_PREFIX + "/photos/{photoId}")
    Observable<Response<ResponseBody>> getPhoto(@Path(a = "photoId") String photoId);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/inspections/{inspectionId}/photos")
    Observable<PhotosResponse> getInspectionPhotos(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Path(a = "inspectionId") String id);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/snap_text")
    Observable<SyncResponse> getSnapTextsForFolder(@Header(a = "Authorization") String authToken,
                                                       @Path(a = "folderId") String folderId);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/assets/{assetId}")
    Observable<SyncResponse> getAsset(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Path(a = "assetId") String id);

    @GET(a = CONTENT_PREFIX + "/folders/{folderId}/assets")
    Observable<SyncResponse> getAssetsForFolder(@Header(a = "Authorization") String authToken,
        @Path(a = "folderId") String folderId, @Query(a = "compact") boolean compact);

    /**
     * The token here comes from a delegated inspection session, not a user login.
     */
    @GET(a = CONTENT_PREFIX + "/delegated/inspection")
    Observable<SyncResponse> getInspectionData(@Header(a = "Authorization") String authToken);

    /**
     * This endpoint is also used by getDelegatedInspectionSession; the request body decides which
     * kind of session is created.
     */
    @POST(a = AUTH_PREFIX + "/sessions")
    Observable<SessionResponse> getSession(@Header(a = "Device-Name") String deviceName, @Body SessionRequest request);

    @GET(a = AUTH_PREFIX + "/device/users")
    Observable<UsersResponse> getUsersForDevice(@Header(a = "Authorization") String authToken);

    @GET(a = CONTENT_PREFIX + "/device/folders")
    Observable<FoldersResponse> getFoldersForDevice(@Header(a = "Authorization") String authToken);

    /**
     * The {path} value is put into the URL as one path segment.
     */
    @POST(a = CONTENT_PREFIX + "/troubleshoot/upload/{path}")
    Completable postTroubleshootFile(
            @Path(a = "path") String path,
            @Body CountingFileRequestBody file);

    @POST(a = TWIRP_PREFIX + "/account.v1.Release.Service/CurrentFlags")
    Observable<BusinessFlagResponse> getReleaseFlags(@Header(a = "Authorization") String authToken,
                                                     @Body FlagsRequest request);

    /**
     * Each PUT shares the content-relative {url} template; the entity type is decided only by the
     * url the caller passes.
     */
    @PUT(a = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putInspection(@Header(a = "Authorization") String authToken,
        @Path(a = "url") String url, @Body RequestBody inspectionJson);

    @PUT(a = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putAsset(@Header(a = "Authorization") String authToken,
                                             @Path(a = "url") String url, @Body RequestBody assetJson);

    @PUT(a = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putReport(@Header(a = "Authorization") String authToken,
        @Path(a = "url") String url, @Body RequestBody reportJson);

    @PUT(a = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putTemplate(@Header(a = "Authorization") String authToken,
        @Path(a = "url") String url, @Body RequestBody templateJson);

    @PUT(a = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putReportType(@Header(a = "Authorization") String authToken,
        @Path(a = "url") String url, @Body RequestBody reportTypeJson);

    @PUT(a = CONTENT_PREFIX + "/{url}")
    Completable putReportShare(@Header(a = "Authorization") String authToken, @Path(a = "url") String url,
                               @Body RequestBody reportJson);

    /**
     * Raw file upload; the body's media type is taken from the RequestBody.
     */
    @PUT(a = CONTENT_PREFIX + "/{destination}")
    Completable putFile(@Header(a = "Authorization") String authToken, @Path(a = "destination") String destination,
        @Body RequestBody file);

    /**
     * Declared with a String result, which needs a converter that can produce String.
     */
    @POST(a = AUTH_PREFIX + "/invitations")
    Observable<String> createNewAccount(@Body RequestBody accountInfo);

    @POST(a = AUTH_PREFIX + "/passwords")
    Completable resetPassword(@Body RequestBody accountInfo);

    @POST(a = AUTH_PREFIX + "/sessions")
    Observable<SingleInspectionSessionResponse> getDelegatedInspectionSession(@Body DelegatedActionSessionRequest request);

    /**
     * Deletes the entity at the given content-relative url; there is no response body.
     */
    @DELETE(a = CONTENT_PREFIX + "/{url}")
    Completable deleteEntity(@Header(a = "Authorization") String authToken, @Path(a = "url") String url);

    @POST(a = TWIRP_PREFIX + "/inspection.v1.PushNotification.Service/RegisterDevice")
    Completable registerDeviceToken(@Header(a = "Authorization") String authToken,
                                           @Body RegisterPushNotificationRequest request);

    /**
     * The empty request is still sent because Twirp expects a JSON body.
     */
    @POST(a = TWIRP_PREFIX + "/inspection.v1.PushNotification.Service/UnregisterDevice")
    Completable unregisterDeviceToken(@Header(a = "Authorization") String authToken, @Body UnRegisterPushNotificationRequest request);
}
