/*
 * Declares the Retrofit HTTP API used by NetworkImpl. Each method's annotation gives the HTTP verb
 * and path, and its parameters bind to headers, path segments, query flags or request bodies. The
 * return type sets the result form: an Observable of the parsed body, a Completable when only
 * success matters, or Response<ResponseBody> for raw bytes. Paths are built from three prefixes:
 * REST auth, REST content, and RPC-style endpoints, which are all POSTs carrying a request object.
 * Most content calls take the token as a raw Authorization header. The RPC calls expect the caller
 * to add the Bearer scheme.
 */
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
     * The leading slash makes Retrofit resolve each path against the host root, so any path
     * segment in the base URL is dropped.
     */
    String AUTH_PREFIX = "/api/v3/auth";

    String CONTENT_PREFIX = "/api/v3/content";

    /**
     * RPC endpoints follow the pattern prefix/package.Service/Method and are always invoked with
     * POST and a serialized request object.
     */
    String TWIRP_PREFIX = "/twirp";

    /**
     * Retrofit renders the boolean compact flag as text, e.g. ?compact=true, and the server
     * decides how much detail to return.
     */
    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/templates")
    Observable<SyncResponse> getTemplatesForFolder(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Query(value = "compact") boolean compact);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/templates/{templateId}")
    Observable<SyncResponse> getTemplate(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Path(value = "templateId") String id);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/reports/{reportId}")
    Observable<SyncResponse> getReport(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Path(value = "reportId") String id);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/reports")
    Observable<SyncResponse> getReportsForFolder(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Query(value = "compact") boolean compact);

    /**
     * include_defaults=1 is fixed in the relative URL, so every call sends it; there is no
     * parameter to turn it off.
     */
    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/report_types?include_defaults=1")
    Observable<SyncResponse> getReportTypesForFolder(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId);

    /**
     * The folder is chosen by the ListRequest body here, not by a path segment.
     */
    @POST(value = TWIRP_PREFIX + "/backend.v1.ReportWorkflow.Service/List")
    Observable<SyncResponse> getReportWorkflows(@Header(value = "Authorization") String authToken,
        @retrofit2.http.Body ListRequest listRequest);

    @POST(value = TWIRP_PREFIX + "/backend.v1.ReportWorkflow.Service/Fetch")
    Observable<SyncResponse> getReportWorkflow(@Header(value = "Authorization") String authToken,
        @retrofit2.http.Body FetchRequest fetchRequest);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/inspections")
    Observable<SyncResponse> getInspectionsForFolder(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Query(value = "compact") boolean compact);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/assets/{assetId}/inspections")
    Observable<SyncResponse> getInspectionsForAsset(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Path(value = "assetId") String assetId, @Query(value = "compact") boolean compact);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/inspections/{inspectionId}")
    Observable<SyncResponse> getInspection(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Path(value = "inspectionId") String id);

    /**
     * No Authorization header is sent. Returning the full Response keeps the status and raw body
     * available and does not fail on non-2xx codes.
     */
    @GET(value = CONTENT_PREFIX + "/photos/{photoId}")
    Observable<Response<ResponseBody>> getPhoto(@Path(value = "photoId") String photoId);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/inspections/{inspectionId}/photos")
    Observable<PhotosResponse> getInspectionPhotos(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Path(value = "inspectionId") String id);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/snap_text")
    Observable<SyncResponse> getSnapTextsForFolder(@Header(value = "Authorization") String authToken,
                                                       @Path(value = "folderId") String folderId);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/assets/{assetId}")
    Observable<SyncResponse> getAsset(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Path(value = "assetId") String id);

    @GET(value = CONTENT_PREFIX + "/folders/{folderId}/assets")
    Observable<SyncResponse> getAssetsForFolder(@Header(value = "Authorization") String authToken,
        @Path(value = "folderId") String folderId, @Query(value = "compact") boolean compact);

    /**
     * Only the Authorization header is sent: the token alone, issued through
     * getDelegatedInspectionSession, decides which inspection data is returned.
     */
    @GET(value = CONTENT_PREFIX + "/delegated/inspection")
    Observable<SyncResponse> getInspectionData(@Header(value = "Authorization") String authToken);

    /**
     * A Device-Name header is sent instead of Authorization, because this call is what creates the
     * session and its token.
     */
    @POST(value = AUTH_PREFIX + "/sessions")
    Observable<SessionResponse> getSession(@Header(value = "Device-Name") String deviceName, @Body SessionRequest request);

    @GET(value = AUTH_PREFIX + "/device/users")
    Observable<UsersResponse> getUsersForDevice(@Header(value = "Authorization") String authToken);

    @GET(value = CONTENT_PREFIX + "/device/folders")
    Observable<FoldersResponse> getFoldersForDevice(@Header(value = "Authorization") String authToken);

    /**
     * Because path is not marked encoded, Retrofit percent-encodes it, so a slash in the value
     * stays within one path segment rather than adding directories; no Authorization header is
     * sent.
     */
    @POST(value = CONTENT_PREFIX + "/troubleshoot/upload/{path}")
    Completable postTroubleshootFile(
            @Path(value = "path") String path,
            @Body CountingFileRequestBody file);

    /**
     * Posts FlagsRequest to the RPC CurrentFlags method and parses the reply as
     * BusinessFlagResponse.
     */
    @POST(value = TWIRP_PREFIX + "/account.v1.Release.Service/CurrentFlags")
    Observable<BusinessFlagResponse> getReleaseFlags(@Header(value = "Authorization") String authToken,
                                                     @Body FlagsRequest request);

    /**
     * With encoded=true, url is inserted exactly as given, so "folders/9/inspections/4" becomes
     * /api/v3/content/folders/9/inspections/4; the PUT methods that follow share this template and
     * differ only in body name and result type.
     */
    @PUT(value = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putInspection(@Header(value = "Authorization") String authToken,
        @Path(value = "url", encoded = true) String url, @Body RequestBody inspectionJson);

    @PUT(value = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putAsset(@Header(value = "Authorization") String authToken,
                                             @Path(value = "url", encoded = true) String url, @Body RequestBody assetJson);

    @PUT(value = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putReport(@Header(value = "Authorization") String authToken,
        @Path(value = "url", encoded = true) String url, @Body RequestBody reportJson);

    @PUT(value = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putTemplate(@Header(value = "Authorization") String authToken,
        @Path(value = "url", encoded = true) String url, @Body RequestBody templateJson);

    @PUT(value = CONTENT_PREFIX + "/{url}")
    Observable<SyncResponse> putReportType(@Header(value = "Authorization") String authToken,
        @Path(value = "url", encoded = true) String url, @Body RequestBody reportTypeJson);

    /**
     * A Completable discards any response body, so only success or failure reaches the caller.
     */
    @PUT(value = CONTENT_PREFIX + "/{url}")
    Completable putReportShare(@Header(value = "Authorization") String authToken, @Path(value = "url", encoded = true) String url,
                               @Body RequestBody reportJson);

    /**
     * The destination path is supplied as-is by the caller; the body is whatever RequestBody
     * NetworkImpl built from the file and content type.
     */
    @PUT(value = CONTENT_PREFIX + "/{destination}")
    Completable putFile(@Header(value = "Authorization") String authToken, @Path(value = "destination", encoded = true) String destination,
        @Body RequestBody file);

    /**
     * The reply is parsed as a String, so a converter able to produce String must be registered
     * with Retrofit.
     */
    @POST(value = AUTH_PREFIX + "/invitations")
    Observable<String> createNewAccount(@Body RequestBody accountInfo);

    /**
     * Returns only completion; the body is the JSON built in NetworkImpl.resetPassword.
     */
    @POST(value = AUTH_PREFIX + "/passwords")
    Completable resetPassword(@Body RequestBody accountInfo);

    /**
     * Same sessions endpoint as getSession, but it sends no Device-Name header and uses a
     * different request body and response type.
     */
    @POST(value = AUTH_PREFIX + "/sessions")
    Observable<SingleInspectionSessionResponse> getDelegatedInspectionSession(@Body DelegatedActionSessionRequest request);

    /**
     * The url is inserted unencoded after the content prefix, so it may contain several path
     * segments.
     */
    @DELETE(value = CONTENT_PREFIX + "/{url}")
    Completable deleteEntity(@Header(value = "Authorization") String authToken, @Path(value = "url", encoded = true) String url);

    @POST(value = TWIRP_PREFIX + "/inspection.v1.PushNotification.Service/RegisterDevice")
    Completable registerDeviceToken(@Header(value = "Authorization") String authToken,
                                           @Body RegisterPushNotificationRequest request);

    /**
     * The request object is built with no fields, so the Authorization header is the only caller
     * data this RPC receives.
     */
    @POST(value = TWIRP_PREFIX + "/inspection.v1.PushNotification.Service/UnregisterDevice")
    Completable unregisterDeviceToken(@Header(value = "Authorization") String authToken, @Body UnRegisterPushNotificationRequest request);
}
