/*
 * Declares the remote API as RxJava 2 streams: calls with no result return Completable, and the
 * rest return Observable of a model list, InputStream, Map, Session or SyncResponse. Bulk and
 * single entity reads return SyncResponse, which is AutoCloseable. Callers should therefore close
 * each one they receive, for example with try-with-resources. Single puts send an entity as a JSON
 * string together with folder and company ids.
 */
package com.caldedor.core.infrastructure.network;

import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Photo;
import com.caldedor.core.model.ReleaseFlag;
import com.caldedor.core.model.Session;
import com.caldedor.core.model.User;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface Network {
    Completable registerDeviceToken(String token, String os);
    Completable unRegisterDeviceToken(String token);
    Observable<List<User>> getUsersForDevice(String deviceUUID);

    Completable resetPassword(final String email);
    Observable<List<Folder>> getFoldersForDevice(final String deviceUUID);

    /**
     * Takes a full url and a token directly rather than a folder id, and returns the user, folder
     * and session together in one response object.
     */
    Observable<SingleInspectionSessionResponse> getDelegatedInspectionSession(String url, String token);

    Observable<InputStream> getPhoto(final String photoId);
    /**
     * Completes without a value, so a failed upload can surface only through the Completable's
     * error signal.
     */
    Completable putFile(String apiUrl, String type, String filename, File photo);

    Completable putReportShare(String folderId, String typeMask, String data);

    /**
     * Progress reaches the caller through the listener's updateProgress(long) calls, separately
     * from the Completable's completion.
     */
    Completable putTroubleshootFile(String filename, File logFile, FileUploadProgressListener fileUploadListener);

    Observable<List<Photo>> getInspectionPhotos(String apiBaseUrl, String folderId, String token);

    Observable<Map<String, ReleaseFlag>> getBusinessFlags(String folderId);

    // bulk get
    Observable<SyncResponse> getSnapTextsForFolder(String folderId, String apiUrl);
    /**
     * The compact flag is passed through to the request; the compact and index state of what comes
     * back can be read from the Meta returned by getMeta.
     */
    Observable<SyncResponse> getTemplatesForFolder(String folderId, String apiUrl, boolean compact);
    Observable<SyncResponse> getReportTypesForFolder(String folderId, String apiUrl);
    Observable<SyncResponse> getReportWorkflows(String folderId, String apiUrl);
    Observable<SyncResponse> getAssetsForFolder(String folderId, String apiUrl, boolean compact);
    Observable<SyncResponse> getInspectionsForFolder(String folderId, String apiUrl, boolean compact);
    Observable<SyncResponse> getReportsForFolder(String folderId, String apiUrl, boolean compact);

    /**
     * Unlike the folder-wide getInspectionsForFolder, this also narrows the request by an asset
     * id.
     */
    Observable<SyncResponse> getInspectionsForAsset(String folderId, String assetId, String apiUrl, boolean compact);

    Observable<SyncResponse> getReportWorkflow(String folderId, String apiUrl);

    // single get
    Observable<SyncResponse> getAsset(String folderId, String assetId, String apiUrl);
    Observable<SyncResponse> getTemplate(String folderId, String templateId, String apiUrl);
    Observable<SyncResponse> getInspection(String folderId, String inspectionId, String apiUrl);
    /**
     * Takes only an apiUrl, with no folder or inspection id, so the url alone must identify the
     * data.
     */
    Observable<SyncResponse> getInspectionData(String apiUrl);
    Observable<SyncResponse> getReport(String folderId, String reportId, String apiUrl);
    /**
     * The only single get that yields a model object directly rather than a SyncResponse.
     */
    Observable<Session> getSession(String folderId, String sessionId, String apiUrl);

    // single put
    Observable<SyncResponse> putAsset(String folderId, String companyId, String assetJson);
    /**
     * The entity arrives already serialized to JSON; the result comes back as a SyncResponse
     * rather than a plain completion.
     */
    Observable<SyncResponse> putTemplate(String folderId, String companyId, String templateJson);
    Observable<SyncResponse> putInspection(String folderId, String companyId, String inspectionJson);
    Observable<SyncResponse> putReport(String folderId, String companyId, String reportJson);
    Observable<SyncResponse> putReportType(String folderId, String companyId, String reportTypeJson);

    /**
     * Takes no entity id, so the apiUrl alone must identify what is deleted.
     */
    Completable deleteEntity(String folderId, String apiUrl);
}
