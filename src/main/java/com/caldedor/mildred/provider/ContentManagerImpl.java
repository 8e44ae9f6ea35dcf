/*
 * Wraps a ContentResolver and two repositories so callers can read, write and save model entities
 * through the content provider under HpyUriProvider.CONTENT_AUTHORITY, and can manage a queue of
 * remote operations. Most Uris handed to the resolver first pass through wrapUri, which adds the
 * single inspection token when one was supplied. Reads turn cursor rows into entities with a
 * ModelAdapter picked from the ModelRepository. Writes build ContentValues through InsertAction or
 * UpdateAction and then notify the entity's additional notification uris. The Single-returning
 * writes first fetch an auth token and user id on the io scheduler and append both to the uri, and
 * each queue-changing method ends by calling the registered RemoteOperationChangeListeners.
 */
package com.caldedor.mildred.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteOperationObject;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.network.RemoteOperation;
import com.caldedor.core.model.network.RemoteOperationService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class ContentManagerImpl implements ContentManager {
	private final ModelRepository mModelRepository;
	private final ContentResolver mContentResolver;
	/**
	 * Source of the auth token and the user_id user data read in getTokenAndUserId, and returned
	 * as is by getAccountManager.
	 */
	final AccountManager mAccountManager;
	private final RemoteRepository mRemoteRepository;
	private final RemoteOperationService mRemoteOperationService;
	/**
	 * Account used for every token and user id lookup; setAccount replaces it, so only lookups
	 * made afterwards see the new account.
	 */
	Account mAccount;
	/**
	 * When non-null, wrapUri appends it to uris on CONTENT_AUTHORITY; when null, uris pass through
	 * unchanged.
	 */
	private String mSingleInspectionToken;
	/**
	 * Plain list, so the same listener can be added twice and will then be called twice; remove
	 * drops only the first matching entry.
	 */
	private List<RemoteOperationChangeListener> mRemoteOperationChangeListeners = new ArrayList<>();

	public ContentManagerImpl(ModelRepository modelRepository, RemoteRepository remoteRepository,
							  ContentResolver contentResolver, AccountManager accountManager, RemoteOperationService remoteOperationService,
							  Account account, String singleInspectionToken) {
		mModelRepository = modelRepository;
		mRemoteRepository = remoteRepository;
		mContentResolver = contentResolver;
		mAccountManager = accountManager;
		mRemoteOperationService = remoteOperationService;
		mAccount = account;
		mSingleInspectionToken = singleInspectionToken;
	}

	/**
	 * Entities that are RemoteOperationObjects get description and remote_path parameters, the
	 * latter from getRemoteDeletePath, where InsertAction and UpdateAction use getRemotePutPath;
	 * any other entity gets a builder over the uri unchanged.
	 */
	private static <T extends RepositoryObject<T>> Uri.Builder getDeleteUriBuilder(Uri uri, T entity) {
		Uri.Builder builder;
		builder = uri.buildUpon();
		if(entity instanceof RemoteOperationObject) {
            builder.appendQueryParameter("description",
					((RemoteOperationObject) entity).getRemoteOperationDescription());
			builder.appendQueryParameter("remote_path",
					HpyUriProvider.getRemoteDeletePath(entity));
		}
		return builder;
	}

	public void setAccount(Account account) {
		mAccount = account;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mContentResolver.query(wrapUri(uri), projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * Checks the authority for null before calling equals, so a uri with no authority is returned
	 * as is. For example, with token "abc", a uri on CONTENT_AUTHORITY gains the query parameter
	 * single_inspection_token=abc.
	 */
	Uri wrapUri(Uri uri) {
		if(uri.getAuthority() != null && uri.getAuthority().equals(HpyUriProvider.CONTENT_AUTHORITY)
                && mSingleInspectionToken != null) {
            uri = uri.buildUpon().appendQueryParameter("single_inspection_token",
                    mSingleInspectionToken).build();
        }
		return uri;
	}

	@Override
	public <T extends RepositoryObject<T>> List<T> queryList(Uri uri, Class<T> klass, boolean fire) {
		// Same as the full overload with no selection, arguments or sort order.
		return queryList(uri, null, null, null, klass, fire);
	}

	public <T extends RepositoryObject<T>> List<T> queryList(Uri uri, String selection, String[] selectionArgs,
                                                             String sortOrder, Class<T> klass, boolean fire) {
		List<T> result = new ArrayList<>();

		// A null cursor is treated as a provider error, not as an empty result.
		Cursor cursor = mContentResolver.query(wrapUri(uri), null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			throw new IllegalStateException("Content Provider returned null cursor for uri: " + uri);
		}

		// An empty result closes the cursor at once and returns Collections.emptyList, which
		// callers cannot add to; no adapter lookup or getType call happens in that case.
		if (cursor.getCount() == 0) {
			cursor.close();
			return Collections.emptyList();
		}

		// The adapter is chosen by the MIME type the resolver reports for the wrapped uri together
		// with the requested class.
		ModelAdapter<T> modelAdapter = mModelRepository.getModelAdapter(mContentResolver.getType(wrapUri(uri)), klass);

		while (cursor.moveToNext()) {
			T entity = mModelRepository.newInstance(klass);
			modelAdapter.loadFromCursor(cursor, entity);

			// With fire set, updateFromData runs on each entity after its row is loaded and before
			// it is added to the result.
			if(fire) {
				entity.updateFromData();
			}

			result.add(entity);
		}
		cursor.close();
		return result;
	}

	/**
	 * Expects exactly one row; zero or several rows throw IllegalArgumentException.
	 */
	public <T extends RepositoryObject<T>> T single(Uri uri, Class<T> klass, boolean fire) {
		return firstInternal(uri, klass, false, null, fire);
	}

	@Override
	public <T extends RepositoryObject<T>> T singleOrNull(Uri uri, Class<T> klass, boolean fire) {
		return firstInternal(uri, klass, true, null, fire);
	}

	/**
	 * Despite the sort order, firstInternal still throws when more than one row matches, so this
	 * only succeeds for exactly one row.
	 */
	public <T extends RepositoryObject<T>> T first(Uri uri, Class<T> klass, String sortOrder, boolean fire) {
		return firstInternal(uri, klass, false, sortOrder, fire);
	}

	public <T extends RepositoryObject<T>> T firstOrNull(Uri uri, Class<T> klass, String sortOrder, boolean fire) {
		return firstInternal(uri, klass, true, sortOrder, fire);
	}

	/**
	 * Gets its result from the row count. Zero rows return null when orNull is set and otherwise
	 * throw. More than one row throws, whatever the sort order. Exactly one row is loaded through
	 * the adapter. The cursor is closed on every path before returning or throwing.
	 */
	private <T extends RepositoryObject<T>> T firstInternal(Uri uri, Class<T> klass, boolean orNull, String sortOrder, boolean fire) {
		T result = null;

		// Reassigned so the query, the getType lookup and the error messages all use the wrapped
		// uri.
		uri = wrapUri(uri);

		Cursor cursor = mContentResolver.query(uri, null, null, null, sortOrder);

		if (cursor == null) {
			throw new IllegalStateException("Content Provider returned null cursor for uri: " + uri);
		}

		int count = cursor.getCount();

		if (count == 0) {
			cursor.close();
			if (orNull) {
				return null;
			}

			throw new IllegalArgumentException("Zero entities found for uri: " + uri);
		}

		if (count > 1) {
			cursor.close();
			throw new IllegalArgumentException("More than one entities found for uri: " + uri);
		}

		// Moves from before the first row onto the single row; the count checks above guarantee it
		// exists.
		cursor.moveToNext();

		ModelAdapter<T> modelAdapter = mModelRepository.getModelAdapter(mContentResolver.getType(uri), klass);

		result = mModelRepository.newInstance(klass);
		modelAdapter.loadFromCursor(cursor, result);

		cursor.close();

		// updateFromData runs after the cursor is closed, so it works only on the loaded entity.
		if(fire) {
			result.updateFromData();
		}
		return result;
	}

	/**
	 * Only builds the operation for a later applyBatch; unlike update(Uri, T), it notifies no
	 * additional uris.
	 */
	@Override
	public <T extends RepositoryObject<T>> ContentProviderOperation getUpdateOperation(Uri uri, T entity) {
		Preconditions.a(!entity.isRemote(), "Cannot update remote entities");

		UpdateAction<T> updateAction =
				new UpdateAction<T>(mModelRepository, wrapUri(uri), entity).invoke();
		Uri.Builder builder = updateAction.getBuilder();
		ContentValues values = updateAction.getValues();

		return ContentProviderOperation.newUpdate(builder.build())
				.withValues(values)
				.build();
	}

	public <T extends RepositoryObject<T>> ContentProviderOperation getInsertOperation(T entity) {
		// The target uri comes from HpyUriProvider.getInsertUri for the entity.
		return getInsertOperation(HpyUriProvider.getInsertUri(entity), entity);
	}

	@Override
	public <T extends RepositoryObject<T>> ContentProviderOperation getInsertOperation(Uri uri, T entity) {
		Preconditions.a(!entity.isRemote(), "Cannot insert remote entities");

		InsertAction<T> insertAction =
				new InsertAction<T>(mModelRepository, wrapUri(uri), entity).invoke();
		Uri.Builder builder = insertAction.getBuilder();
		ContentValues values = insertAction.getValues();

		return ContentProviderOperation.newInsert(builder.build())
				.withValues(values)
				.build();
	}

	/**
	 * Targets the entity's query uri and adds no description or remote_path parameters, unlike the
	 * two-argument overload.
	 */
	public <T extends RepositoryObject<T>> ContentProviderOperation getDeleteOperation(T entity) {
		Preconditions.a(!entity.isRemote(), "Cannot delete remote entities");

		return ContentProviderOperation.newDelete(wrapUri(HpyUriProvider.getQueryUri(entity))).build();
	}

	@Override
	public <T extends RepositoryObject<T>> ContentProviderOperation getDeleteOperation(Uri uri, T entity) {
		Preconditions.a(!entity.isRemote(), "Cannot delete remote entities");

		Uri.Builder builder = getDeleteUriBuilder(wrapUri(uri), entity);

		return ContentProviderOperation.newDelete(builder.build()).build();
	}

	public <T extends RepositoryObject<T>> ContentProviderOperation getAssertOperation(T entity) {
		return getAssertOperation(wrapUri(HpyUriProvider.getQueryUri(entity)), entity);
	}

	/**
	 * Values come from bindToContentValues without calling updateToData first. When the batch
	 * runs, the assert fails it with OperationApplicationException if the row under the uri does
	 * not match these values.
	 */
	public <T extends RepositoryObject<T>> ContentProviderOperation getAssertOperation(Uri uri, T entity) {
		ContentValues values = new ContentValues();
		ModelAdapter<T> modelAdapter =
				mModelRepository.getModelAdapter(HpyUriProvider.CONTENT_TYPE_ITEM, entity.getModelClass());
		modelAdapter.bindToContentValues(values, entity);
		return ContentProviderOperation.newAssertQuery(wrapUri(uri)).withValues(values).build();
	}

	public <T extends RepositoryObject<T>> Single<Uri> insert(T entity) {
		// The map after getTokenAndUserId runs on the io thread that emitted the pair, so the
		// resolver insert runs there too.
		return addTokenAndUserIdAndRun(wrapUri(HpyUriProvider.getInsertUri(entity)))
                .map(uri -> insert(uri, entity));
	}

	/**
	 * Inserts the entity at the given uri and notifies its additional notification uris.
	 */
	<T extends RepositoryObject<T>> Uri insert(Uri uri, T entity) {
		Preconditions.a(!entity.isRemote(), "Cannot insert remote entities");

		InsertAction<T> insertAction =
				new InsertAction<T>(mModelRepository, wrapUri(uri), entity).invoke();
		Uri.Builder builder = insertAction.getBuilder();
		ContentValues values = insertAction.getValues();

		// Additional uris are notified whatever the insert returns, while update and delete notify
		// only when rows changed.
		Uri resultUri = mContentResolver.insert(builder.build(), values);
        Uri[] additionalNotificationUris = HpyUriProvider.getAdditionalNotificationUris(entity);
        for(Uri additionalNotificationUri : additionalNotificationUris) {
            // Notifications go out with syncToNetwork false.
            notifyChange(additionalNotificationUri, null, false);
        }
        return resultUri;
	}

	/**
	 * Emits the entity's wrapped query uri rather than the updated row count, even when no row was
	 * updated.
	 */
	public <T extends RepositoryObject<T>> Single<Uri> update(T entity) {
		return addTokenAndUserIdAndRun(wrapUri(HpyUriProvider.getQueryUri(entity)))
				.map(uri -> update(uri, entity))
                .map(i -> wrapUri(HpyUriProvider.getQueryUri(entity)));
	}

	public <T extends RepositoryObject<T>> int update(Uri uri, T entity) {
		Preconditions.a(!entity.isRemote(), "Cannot update remote entities");

		UpdateAction<T> updateAction =
				new UpdateAction<T>(mModelRepository, wrapUri(uri), entity).invoke();
		Uri.Builder builder = updateAction.getBuilder();
		ContentValues values = updateAction.getValues();

		int result = mContentResolver.update(builder.build(), values, null, null);
		if (result > 0) {
            Uri[] additionalNotificationUris = HpyUriProvider.getAdditionalNotificationUris(entity);
            for(Uri additionalNotificationUri : additionalNotificationUris) {
                notifyChange(additionalNotificationUri, null, false);
            }
        }
		return result;
	}

	public <T extends RepositoryObject<T>> Single<Integer> delete(T entity) {
		// Emits the number of rows the provider reports as deleted.
		return addTokenAndUserIdAndRun(wrapUri(HpyUriProvider.getQueryUri(entity))).map(uri -> delete(uri, entity));
	}

	public <T extends RepositoryObject<T>> int delete(Uri uri, T entity) {
		Preconditions.a(!entity.isRemote(), "Cannot delete remote entities");

		Uri.Builder builder = getDeleteUriBuilder(wrapUri(uri), entity);

		int result = mContentResolver.delete(builder.build(), null, null);
		if (result > 0) {
            Uri[] additionalNotificationUris = HpyUriProvider.getAdditionalNotificationUris(entity);
            for(Uri additionalNotificationUri : additionalNotificationUris) {
                notifyChange(additionalNotificationUri, null, false);
            }
        }
		return result;
	}

	public <T extends RepositoryObject<T>> Single<Optional> save(T entity) {
		// Fetches the token pair once and appends it to both the insert and the update uri before
		// deciding which to use.
		return getTokenAndUserId().map(pair -> {
			String authToken = pair.first;
			String userId = pair.second;

			Uri insertUri = addTokenAndUserIdToUri(wrapUri(HpyUriProvider.getInsertUri(entity)),
					authToken, userId);
			Uri updateUri = addTokenAndUserIdToUri(wrapUri(HpyUriProvider.getQueryUri(entity)),
					authToken, userId);
			save(insertUri, updateUri, entity);
			// The Single emits the Optional built here from the entity after the write.
			return Optional.b(entity);
		});
	}

	/**
	 * Updates the entity at updateUri if it already exists, otherwise inserts it at insertUri.
	 */
	public <T extends RepositoryObject<T>> void save(Uri insertUri, Uri updateUri, T entity) {
		// exists and the following update or insert are separate resolver calls.
		if(exists(entity)) {
			update(updateUri, entity);
		} else {
			insert(insertUri, entity);
		}
	}

	/**
	 * True only when the query on the entity's query uri returns exactly one row with hi_id equal
	 * to entity.getId(); a null cursor or any other count gives false, which makes save insert.
	 */
	private <T extends RepositoryObject<T>> boolean exists(T entity) {
		boolean result = false;
		Cursor cursor =
				mContentResolver.query(wrapUri(HpyUriProvider.getQueryUri(entity)), new String[]{"hi_id"},
						"hi_id=?", new String[]{entity.getId()}, null);
		if (cursor != null) {
			result = cursor.getCount() == 1;
			cursor.close();
		}
		return result;
	}

	@Override
	public void notifyChange(Uri uri, ContentObserver observer, boolean syncToNetwork) {
		// The %2$S conversion prints the boolean in upper case, for example TRUE.
		Timber.v("notifyChange: %1$s SyncToNetwork: %2$S", uri, syncToNetwork);
		mContentResolver.notifyChange(wrapUri(uri), observer, syncToNetwork);
	}

	public void notifyChange(Uri uri, ContentObserver observer) {
		Timber.v("notifyChange: %1$s", uri);
		mContentResolver.notifyChange(wrapUri(uri), observer);
	}

	Uri addTokenAndUserIdToUri(Uri uri, String authToken, String userId) {
		return uri.buildUpon()
        		.appendQueryParameter("authtoken", authToken)
        		.appendQueryParameter("user_id", userId).build();
	}

	private Single<Uri> addTokenAndUserIdAndRun(Uri uri) {
		return getTokenAndUserId().map(pair ->
		    addTokenAndUserIdToUri(uri, pair.first, pair.second)
        );
	}

	/**
	 * blockingGetAuthToken blocks, so the lookup runs inside fromCallable on the io scheduler.
	 * Cancellation, IO and authenticator failures are only logged, and the pair is still emitted
	 * with a null token. Exceptions not caught here reach subscribers as an error. The user id is
	 * read from the account's user data under user_id.
	 */
	private Single<Pair<String, String>> getTokenAndUserId() {
        return Single.fromCallable(() -> {
                String authToken = null;
                try {
                    authToken =
                        mAccountManager.blockingGetAuthToken(mAccount, "com.caldedor.mildred.account_token", true);
                } catch(OperationCanceledException | IOException | AuthenticatorException e) {
                    Timber.d(e, "Error getting auth token");
                }
                String userId = mAccountManager.getUserData(mAccount, "user_id");
                return new Pair<>(authToken, userId);
        }).subscribeOn(Schedulers.io());
	}

	public void unregisterContentObserver(ContentObserver contentObserver) {
		mContentResolver.unregisterContentObserver(contentObserver);
	}

	public void registerContentObserver(Uri uri, boolean notifyDescendents, ContentObserver contentObserver) {
		// The uri is wrapped, so an observer on CONTENT_AUTHORITY listens on the uri carrying the
		// single inspection token when one is set.
		mContentResolver.registerContentObserver(wrapUri(uri), notifyDescendents, contentObserver);
	}

	public InputStream openInputStream(Uri uri) throws FileNotFoundException {
		return mContentResolver.openInputStream(wrapUri(uri));
	}

	@Override
	public ContentProviderResult[] applyBatch(List<ContentProviderOperation> operations)
			throws RemoteException, OperationApplicationException {
		// Every operation is sent to CONTENT_AUTHORITY whatever its own uri, and the list is
		// copied because ContentResolver.applyBatch takes an ArrayList.
		return mContentResolver.applyBatch(HpyUriProvider.CONTENT_AUTHORITY, new ArrayList<>(operations));
	}

	/**
	 * Delegates to the model repository; unlike queryList, the caller supplies the MIME type.
	 */
	public <T extends RepositoryObject<T>> ModelAdapter<T> getModelAdapter(String type, Class<T> klass) {
		return mModelRepository.getModelAdapter(type, klass);
	}

	@Override
	public <T> T newInstance(Class<T> klass) {
		return mModelRepository.newInstance(klass);
	}

	/**
	 * Forwards the pair to the remote repository only; it does not change the account or mAccount.
	 */
	public void updateAuthToken(String authToken, String userId) {
		mRemoteRepository.updateAuthToken(authToken, userId);
	}

	public void insertFileUploadOperation(String id, String folderId, String remotePath, String localPath,
                                          String description) {
		// blockingGet holds the calling thread until the io lookup finishes, and a failed lookup
		// passes a null token into the operation.
		Pair<String, String> tokenPair = getTokenAndUserId().blockingGet();
		insertRemoteOperation(mRemoteOperationService
                .createRemoteFileUploadOperation(id, folderId, remotePath, localPath,
                        tokenPair.first, tokenPair.second, description));
	}

	public void insertRemoteOperation(RemoteOperation operation) {
		// The remote repository supplies the adapter, which binds the operation with
		// bindToInsertValues before the insert.
		ModelAdapter<RemoteOperation> modelAdapter = mRemoteRepository.getModelAdapter(RemoteOperation.class);
		ContentValues remoteValues = new ContentValues();
		modelAdapter.bindToInsertValues(remoteValues, operation);
		mRemoteRepository.insertRemoteOperation(remoteValues);
		onRemoteOperationChange();
	}

	public void removeRemoteOperations(String whereClause, String[] whereArgs) {
		mRemoteRepository.deleteRemoteOperations(whereClause, whereArgs);
		onRemoteOperationChange();
	}

	public void deleteFileUploadOperation(String remotePath) {
        // Matches hi_id against the remote path and type against the string form of 8, since
        // selection arguments are strings.
        String selection = "hi_id=? AND type=?";
        String[] selectionArgs = new String[] { remotePath,
                Integer.toString(8) };
        mRemoteRepository.deleteRemoteOperations(selection, selectionArgs);
		onRemoteOperationChange();
	}

	public void retryRemoteOperations(String whereClause, String[] whereArgs) {
		mRemoteRepository.retryRemoteOperations(whereClause, whereArgs);
        onRemoteOperationChange();
	}

    public void migrationFileUploadTable(String oldNamespace, String newNamespace, String htmlname) {
        mRemoteRepository.migrateFileUploadTable(oldNamespace, newNamespace, htmlname);
        onRemoteOperationChange();
    }

	public boolean isReady() {
		return mModelRepository.isReady();
	}

	public ParcelFileDescriptor openFileDescriptor(Uri image, String mode) throws FileNotFoundException {
		return mContentResolver.openFileDescriptor(wrapUri(image), mode);
	}

	/**
	 * Goes straight to the remote repository; the content resolver and wrapUri are not involved.
	 */
	public Cursor queryRemoteOperations(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mRemoteRepository.queryRemoteOperations(projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * Rows come back ordered by _id ascending. A null cursor yields an immutable empty list
	 * instead of the exception queryList throws, and each row is loaded into a fresh instance from
	 * the remote repository.
	 */
	public List<RemoteOperation> queryRemoteOperationsList(String selection, String[] selectionArgs) {
		Cursor cursor = queryRemoteOperations(null, selection, selectionArgs, "_id ASC");
		List<RemoteOperation> remoteOperations;
		if(cursor == null) {
			remoteOperations = Collections.emptyList();
		} else {
			remoteOperations = new ArrayList<>();
			ModelAdapter<RemoteOperation> modelAdapter = mRemoteRepository.getModelAdapter(RemoteOperation.class);
			RemoteOperation remoteOperation;
			while(cursor.moveToNext()) {
				remoteOperation = mRemoteRepository.newInstance(RemoteOperation.class);
				modelAdapter.loadFromCursor(cursor, remoteOperation);
				remoteOperations.add(remoteOperation);
			}
			cursor.close();
		}
		return remoteOperations;
	}

	public void processRemoteOperation(RemoteOperation remoteOperation) {
		mRemoteRepository.processRemoteOperation(remoteOperation);
		onRemoteOperationChange();
	}

	public void resetAllRemoteOperations() {
		mRemoteRepository.resetAllRemoteOperations();
		onRemoteOperationChange();
	}

	public void retryRemoteOperation(RemoteOperation remoteOperation) {
		mRemoteRepository.retryRemoteOperation(remoteOperation);
		onRemoteOperationChange();
	}

	public void deleteRemoteOperation(RemoteOperation remoteOperation) {
		mRemoteRepository.deleteRemoteOperation(remoteOperation);
		onRemoteOperationChange();
	}

	public RemoteOperation getNextRemoteOperation() {
		// Reads the next operation from the remote repository without calling the change
		// listeners.
		return mRemoteRepository.getNextRemoteOperation();
	}

	public void addRemoteOperationChangeListener(RemoteOperationChangeListener remoteOperationChangeListener) {
		mRemoteOperationChangeListeners.add(remoteOperationChangeListener);
	}

	public void removeRemoteOperationChangeListener(RemoteOperationChangeListener remoteOperationChangeListener) {
		mRemoteOperationChangeListeners.remove(remoteOperationChangeListener);
	}

	private void onRemoteOperationChange() {
		// Iterate over a copy so listeners can add or remove listeners from onChange
		List<RemoteOperationChangeListener> listeners = new ArrayList<>(mRemoteOperationChangeListeners);
		for(RemoteOperationChangeListener listener : listeners) {
			listener.onChange();
		}
	}

	@Override
	public AccountManager getAccountManager() {
		return mAccountManager;
	}

	/**
	 * Called synchronously by onRemoteOperationChange on whatever thread changed the remote
	 * operation queue.
	 */
	public interface RemoteOperationChangeListener {
		void onChange();
	}

	/**
	 * Two-step helper: construct it, call invoke, then read getValues and getBuilder; both getters
	 * return null until invoke has run.
	 */
	static class InsertAction<T extends RepositoryObject<T>> {
		private ModelRepository mModelRepository;
		private Uri mUri;
		private T mEntity;
		private ContentValues mValues;
		private Uri.Builder mBuilder;

		public InsertAction(ModelRepository modelRepository, Uri uri, T entity) {
			mModelRepository = modelRepository;
			mUri = uri;
			mEntity = entity;
		}

		public ContentValues getValues() {
			return mValues;
		}

		public Uri.Builder getBuilder() {
			return mBuilder;
		}

		/**
		 * updateToData runs before binding, so the insert values reflect the entity after that
		 * call, bound with bindToInsertValues through the CONTENT_TYPE_ITEM adapter.
		 */
		public InsertAction<T> invoke() {
			mValues = new ContentValues();
			mEntity.updateToData();
			ModelAdapter<T> modelAdapter =
					mModelRepository.getModelAdapter(HpyUriProvider.CONTENT_TYPE_ITEM, mEntity.getModelClass());
			modelAdapter.bindToInsertValues(mValues, mEntity);

			mBuilder = mUri.buildUpon();
			// RemoteOperationObject entities carry their description and put path as query
			// parameters on the insert uri.
			if(mEntity instanceof RemoteOperationObject) {
				RemoteOperationObject remoteOperationObject = (RemoteOperationObject)mEntity;
				mBuilder.appendQueryParameter("description",
						remoteOperationObject.getRemoteOperationDescription());
				mBuilder.appendQueryParameter("remote_path",
						HpyUriProvider.getRemotePutPath(mEntity));
			}
			return this;
		}
	}

	/**
	 * Same construct, invoke, then read sequence as InsertAction, with getters returning null
	 * before invoke.
	 */
	static class UpdateAction<T extends RepositoryObject<T>> {
		private ModelRepository mModelRepository;
		private Uri mUri;
		private T mEntity;
		private ContentValues mValues;
		private Uri.Builder mBuilder;

		public UpdateAction(ModelRepository modelRepository, Uri uri, T entity) {
			mModelRepository = modelRepository;
			mUri = uri;
			mEntity = entity;
		}

		public ContentValues getValues() {
			return mValues;
		}

		public Uri.Builder getBuilder() {
			return mBuilder;
		}

		/**
		 * Differs from InsertAction.invoke only in binding with bindToContentValues instead of
		 * bindToInsertValues; the put path is appended the same way for RemoteOperationObject
		 * entities.
		 */
		public UpdateAction<T> invoke() {
			mValues = new ContentValues();
			mEntity.updateToData();
			ModelAdapter<T> modelAdapter;
			modelAdapter = mModelRepository.getModelAdapter(HpyUriProvider.CONTENT_TYPE_ITEM, mEntity.getModelClass());
			modelAdapter.bindToContentValues(mValues, mEntity);

			mBuilder = mUri.buildUpon();
			if (mEntity instanceof RemoteOperationObject) {
				RemoteOperationObject remoteOperationObject = (RemoteOperationObject) mEntity;
				mBuilder.appendQueryParameter("description",
						remoteOperationObject.getRemoteOperationDescription());
				mBuilder.appendQueryParameter("remote_path",
						HpyUriProvider.getRemotePutPath(mEntity));
			}
			return this;
		}
	}
}
