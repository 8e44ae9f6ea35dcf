/*
 * Implements the app's Network contract by delegating each call to the Retrofit NetworkService.
 * Where the contract wants a plain model, it unwraps the wrapper response with map. It attaches
 * ErrorConverter so HTTP failures surface as errors parsed from the response body: Observable
 * results use convertError and Completable results use convertErrorCompletable. Calls to the
 * RPC-style endpoints (flags, report workflows, push registration) add "Bearer " in front of the
 * token. The content and auth calls pass the token exactly as given. putTroubleshootFile is the
 * only call without error conversion, so its failures reach the caller raw.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.JsonObject;
import com.caldedor.core.impl.infrastructure.request.DelegatedActionSessionRequest;
import com.caldedor.core.impl.infrastructure.request.FetchRequest;
import com.caldedor.core.impl.infrastructure.request.FlagsRequest;
import com.caldedor.core.impl.infrastructure.request.ListRequest;
import com.caldedor.core.impl.infrastructure.request.RegisterPushNotificationRequest;
import com.caldedor.core.impl.infrastructure.request.SessionRequest;
import com.caldedor.core.impl.infrastructure.request.UnRegisterPushNotificationRequest;
import com.caldedor.core.impl.infrastructure.response.BusinessFlagResponse;
import com.caldedor.core.infrastructure.network.FileUploadProgressListener;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SingleInspectionSessionResponse;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Photo;
import com.caldedor.core.model.ReleaseFlag;
import com.caldedor.core.model.Session;
import com.caldedor.core.model.User;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkImpl implements Network {

    /**
     * The Retrofit-generated service that every request in this class goes through; set only in
     * the constructor.
     */
    private NetworkService mNetworkService;
    private final ErrorConverter mErrorConverter;

    public NetworkImpl(NetworkService networkService, ErrorConverter errorConverter) {
        mNetworkService = networkService;
        mErrorConverter = errorConverter;
    }

    @Override
    public Observable<Session> getSession(String deviceId, String email, String password) {
        // "ANDROID" goes into the Device-Name header, while the device id travels in the JSON body
        // with the credentials; map then returns only the Session from the wrapper.
        return mNetworkService
                .getSession("ANDROID", new SessionRequest(email, password, deviceId))
                .map(sessionResponse -> sessionResponse.getSession())
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<List<User>> getUsersForDevice(String authToken) {
        // The token is sent unchanged as the Authorization header, so callers must pass it in
        // whatever form this endpoint expects.
        return mNetworkService
                .getUsersForDevice(authToken)
                .map(usersResponse -> usersResponse.getUsers())
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<List<Folder>> getFoldersForDevice(String authToken) {
        return mNetworkService
                .getFoldersForDevice(authToken)
                .map(folderResponse -> folderResponse.getFolders())
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<Map<String, ReleaseFlag>> getBusinessFlags(String authToken) {
        // The RPC flags endpoint needs the "Bearer " scheme, e.g. token "abc" becomes "Bearer
        // abc"; FlagsRequest is built with no arguments, and the map returns the flag map keyed by
        // name.
        return mNetworkService.getReleaseFlags("Bearer " + authToken, new FlagsRequest())
                .map(new Function<BusinessFlagResponse, Map<String, ReleaseFlag>>() {
                    @Override
                    public Map<String, ReleaseFlag> apply(BusinessFlagResponse businessFlagResponse) throws Exception {
                        return businessFlagResponse.getBusinessFlags();
                    }
                })
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getAssetsForFolder(String authToken, String folderId, boolean compact) {
        // SyncResponse is returned as the server sent it, with no unwrapping, so the caller picks
        // out the entities it needs.
        return mNetworkService
                .getAssetsForFolder(authToken, folderId, compact)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getAsset(String authToken, String folderId, String assetId) {
        return mNetworkService
                .getAsset(authToken, folderId, assetId)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    /**
     * Wraps an already serialized JSON string as an application/json body; the put methods and
     * resetPassword use it, and the string is sent unmodified.
     */
    private RequestBody getJsonRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    @Override
    public Observable<SyncResponse> putInspection(String authToken, String url, String inspectionJson) {
        // The url is inserted into the content path without re-encoding, so a value like
        // "folders/1/inspections/2" becomes /api/v3/content/folders/1/inspections/2; the caller
        // supplies the relative path and must encode any reserved characters itself.
        return mNetworkService
                .putInspection(authToken, url, getJsonRequestBody(inspectionJson))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> putReport(String authToken, String url, String reportJson) {
        return mNetworkService
                .putReport(authToken, url, getJsonRequestBody(reportJson))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Completable putReportShare(String authToken, String url, String reportShareJson) {
        // This endpoint's result is a Completable, so the Completable form of the error conversion
        // is used and any response body is ignored.
        return mNetworkService
                .putReportShare(authToken, url, getJsonRequestBody(reportShareJson))
                .onErrorResumeNext(mErrorConverter.convertErrorCompletable());
    }

    @Override
    public Observable<SyncResponse> putReportType(String authToken, String url, String reportTypeJson) {
        return mNetworkService
                .putReportType(authToken, url, getJsonRequestBody(reportTypeJson))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> putTemplate(String authToken, String url, String templateJson) {
        return mNetworkService
                .putTemplate(authToken, url, getJsonRequestBody(templateJson))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Completable putTroubleshootFile(String path, File file, FileUploadProgressListener progressListener) {
        // The file is uploaded as raw octet-stream, and each bytesWritten count from
        // CountingFileRequestBody is forwarded to the listener, which must be non-null once
        // writing starts; no Authorization header is sent.
        return mNetworkService.postTroubleshootFile(path,
                new CountingFileRequestBody(file, "application/octet-stream", bytesWritten -> progressListener.updateProgress(bytesWritten)));
    }

    @Override
    public Observable<SingleInspectionSessionResponse> getDelegatedInspectionSession(String inspectionId, String secret) {
        // No token is sent: the inspection id and secret in the body are what the auth sessions
        // endpoint uses to grant access to a single inspection.
        return mNetworkService
                .getDelegatedInspectionSession(new DelegatedActionSessionRequest(inspectionId, secret))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getInspectionData(String authToken) {
        return mNetworkService
                .getInspectionData(authToken)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getReportWorkflows(String authToken, String folderId) {
        // The folder id goes inside a ListRequest posted to the RPC List method, not in the URL as
        // the REST folder calls do.
        return mNetworkService.getReportWorkflows("Bearer " + authToken, new ListRequest(folderId))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getReportWorkflow(String authToken, String reportWorkflowId) {
        // Fetches one workflow by wrapping its id in a FetchRequest posted to the RPC Fetch
        // method.
        return mNetworkService.getReportWorkflow("Bearer " + authToken, new FetchRequest(reportWorkflowId))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getInspectionsForFolder(String authToken, String folderId, boolean compact) {
        return mNetworkService
                .getInspectionsForFolder(authToken, folderId, compact)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getInspectionsForAsset(String authToken, String folderId, String assetId, boolean compact) {
        return mNetworkService
                .getInspectionsForAsset(authToken, folderId, assetId, compact)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getInspection(String authToken, String folderId, String inspectionId) {
        return mNetworkService
                .getInspection(authToken, folderId, inspectionId)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getTemplatesForFolder(String authToken, String folderId, boolean compact) {
        return mNetworkService
                .getTemplatesForFolder(authToken, folderId, compact)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getTemplate(String authToken, String folderId, String templateId) {
        return mNetworkService
                .getTemplate(authToken, folderId, templateId)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<InputStream> getPhoto(String photoId) {
        // The service returns the whole Response, so a non-2xx reply raises no HttpException here;
        // body() is then null, and the exception from map passes through the converter unchanged.
        // On success the caller gets a stream that reads the live body and is responsible for
        // closing it.
        return mNetworkService
                .getPhoto(photoId)
                .map(responseBodyResponse -> responseBodyResponse.body().byteStream())
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<List<Photo>> getInspectionPhotos(String authToken, String folderId, String inspectionId) {
        // The map keeps only the photo list from PhotosResponse; photo bytes themselves are
        // fetched separately through getPhoto.
        return mNetworkService
                .getInspectionPhotos(authToken, folderId, inspectionId)
                .map(photosResponse -> photosResponse.getPhotos())
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Completable putFile(String authToken, String contentType, String photoId, File file) {
        // The content type string is parsed into the body's media type, and the file is streamed
        // from disk; photoId fills the encoded destination path, so it is used as a path relative
        // to the content prefix.
        return mNetworkService
                .putFile(authToken, photoId, RequestBody.create(MediaType.parse(contentType), file))
                .onErrorResumeNext(mErrorConverter.convertErrorCompletable());
    }

    @Override
    public Observable<SyncResponse> getReportsForFolder(String authToken, String folderId, boolean compact) {
        return mNetworkService
                .getReportsForFolder(authToken, folderId, compact)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getReport(String authToken, String folderId, String reportId) {
        return mNetworkService
                .getReport(authToken, folderId, reportId)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Observable<SyncResponse> getReportTypesForFolder(String authToken, String folderId) {
        return mNetworkService
                .getReportTypesForFolder(authToken, folderId)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Completable resetPassword(String emailAddress) {
        JsonObject requestBody = new JsonObject();
        JsonObject userJsonObject = new JsonObject();
        userJsonObject.addProperty("email", emailAddress);
        requestBody.add("user", userJsonObject);

        return mNetworkService
                .resetPassword(getJsonRequestBody(requestBody.toString()))
                .onErrorResumeNext(mErrorConverter.convertErrorCompletable());
    }

    @Override
    public Observable<SyncResponse> getSnapTextsForFolder(String authToken, String folderId) {
        return mNetworkService
                .getSnapTextsForFolder(authToken, folderId)
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Completable deleteEntity(String authToken, String url) {
        // The url is a content-relative path inserted without re-encoding, the same as for the put
        // calls.
        return mNetworkService
                .deleteEntity(authToken, url)
                .onErrorResumeNext(mErrorConverter.convertErrorCompletable());
    }

    @Override
    public Observable<SyncResponse> putAsset(String authToken, String url, String assetJson) {
        return mNetworkService
                .putAsset(authToken, url, getJsonRequestBody(assetJson))
                .onErrorResumeNext(mErrorConverter.convertError());
    }

    @Override
    public Completable registerDeviceToken(String authToken, String token) {
        // The device token travels in the request body, while the user's token goes into the
        // Bearer header.
        return mNetworkService.registerDeviceToken("Bearer " + authToken, new RegisterPushNotificationRequest(token))
                .onErrorResumeNext(mErrorConverter.convertErrorCompletable());
    }

    @Override
    public Completable unRegisterDeviceToken(String authToken) {
        // Unregistering sends a request built with no arguments, so only the Authorization header
        // identifies the caller.
        return mNetworkService.unregisterDeviceToken("Bearer " + authToken, new UnRegisterPushNotificationRequest())
                .onErrorResumeNext(mErrorConverter.convertErrorCompletable());
    }
}
