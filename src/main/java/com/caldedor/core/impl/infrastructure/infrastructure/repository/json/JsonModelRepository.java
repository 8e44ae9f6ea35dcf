/*
 * Keeps the parent's in-memory model and mirrors it to a single JSON file in the app's files
 * directory. onCreate has to run first, because it fixes the file location, builds the Gson
 * instance and loads any saved state. Each insert, update and delete delegates to the parent and
 * then rewrites the whole file, with all of them locking on the filename. While a transaction
 * listener is set, these writes are held back. Ending the transaction then either writes the file
 * once or reloads it, which throws away the in-memory changes.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.json;

import android.content.ContentValues;
import android.content.Context;

import com.fernandocejas.arrow.checks.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.MemoryModelRepository;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.MemoryModelRepository.MemoryFolderImpl;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.infrastructure.repository.TransactionListener;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.Instant;

import io.gsonfire.PostProcessor;
import timber.log.Timber;

/**
 * Memory model repository that is persisted to a json file.
 */
public class JsonModelRepository extends MemoryModelRepository {

	/**
	 * Name of the file inside the context's files directory. It is also the object that every
	 * mutating method here synchronizes on.
	 */
	private final String mFilename;

	/**
	 * Set only in onCreate and null before that, so loading, saving and onDestroy all depend on
	 * onCreate having run.
	 */
	private File mFile;

	/**
	 * Built by loadRepoFromFile, which onCreate calls, and reused afterwards by saveRepoToFile.
	 */
	private Gson mGson;

	/**
	 * Non-null exactly while a transaction is open; saveRepoToFile checks it to put off writing.
	 */
	private TransactionListener mListener;
	/**
	 * Reset by each beginTransaction and read once by endTransaction to choose between commit and
	 * rollback.
	 */
	private boolean mTransactionSuccessful = false;

	/**
	 * Nothing touches the disk here; the file is resolved only in onCreate, once a Context is
	 * available.
	 */
	public JsonModelRepository(String filename) {
		mFilename = filename;
	}

	@Override
	public void beginTransaction(TransactionListener listener) {
		super.beginTransaction(listener);

		// The check runs after the parent's beginTransaction and before any field here changes, so
		// a nested call fails with the outer listener still in place.
		Preconditions.b(mListener == null, "Only one transaction at a time is supported");

		mListener = listener;
		mTransactionSuccessful = false;
		// onBegin is called only after the listener and flag are set, so the callback sees the
		// transaction as open.
		listener.onBegin();
	}

	@Override
	public void endTransaction() {
		super.endTransaction();

		final TransactionListener listener = mListener;
		// The listener must be cleared before saving, because saveRepoToFile returns at once while
		// mListener is non-null; in the other order a commit would write nothing.
		mListener = null;
		if (mTransactionSuccessful) {
			saveRepoToFile();
			listener.onCommit();
		} else {
			// Rollback reads the last written file back over the in-memory maps. If no file exists
			// yet, the load stops at the FileReader and the maps are left as they are.
			loadRepoFromFile();
			listener.onRollback();
		}
	}

	@Override
	public void setTransactionSuccessful() {
		super.setTransactionSuccessful();
		// Only raises the flag; nothing reaches the disk until endTransaction.
		mTransactionSuccessful = true;
	}

	@Override
	public void onCreate(Context context) {
		mFile = new File(context.getFilesDir(), mFilename);

		// This call also creates mGson, which every later save needs, even when there is no file
		// to read.
		loadRepoFromFile();
	}

	private void loadRepoFromFile() {
		try {
			// initGson runs before the FileReader is opened, so mGson exists even when the file is
			// missing and the exception below is caught.
			initGson();
			final Repo repo = mGson.fromJson(new FileReader(mFile), Repo.class);

			// Users + folder-users
			mUserFolders.clear();
			mFolderUsers.clear();
			// The file has no separate folder-user section, so both directions are rebuilt from
			// each user's folder ids. A user "u1" with ids ["f1","f2"] gives mUserFolders
			// u1→[f1,f2] and mFolderUsers f1→[u1], f2→[u1]; an id listed twice adds the user
			// twice.
			for (User user : repo.mUsers) {
				final List<String> fids = user.getFolderIds();
				mUserFolders.put(user.getId(), fids);

				for (String fid : fids) {
					if (!mFolderUsers.containsKey(fid)) {
						mFolderUsers.put(fid, new ArrayList<String>());
					}
					mFolderUsers.get(fid).add(user.getId());
				}
			}

			// Folders + folder content
			mFolders.clear();
			for (MemoryFolderImpl folder : repo.mFolders) {
				final String fid = folder.getId();

				mFolders.put(fid, folder);

				// Folder contents are stored in per-type maps keyed by folder id and are
				// reattached here. A folder with no entry in one of those maps gets null for that
				// content.
				folder.mAssets = repo.mAssets.get(fid);
				folder.mInspections= repo.mInspections.get(fid);
				folder.mTemplates= repo.mTemplates.get(fid);
				folder.mReports= repo.mReports.get(fid);
				folder.mReportTypes= repo.mReportTypes.get(fid);
				folder.mSnapTexts= repo.mSnapTexts.get(fid);
			}

			// Users
			mUsers.clear();
			for (User user : repo.mUsers) {
				mUsers.put(user.getId(), user);
			}
		} catch (FileNotFoundException e) {
			// Nothing to load yet
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Deleting the file removes all persisted state; a failed delete is only logged, not
		// thrown.
		if (!mFile.delete()) {
			Timber.e("Failed to delete file: " + mFile);
		}
	}

	/**
	 * The number, Instant and Optional adapters are wrapped with nullSafe, and serializeNulls
	 * writes null fields into the file as explicit nulls.
	 */
	private void initGson() {
		mGson = GsonHelper.getGsonFireBuilder(false).registerPostProcessor(RepositoryObject.class, new PostProcessor<RepositoryObject>() {
					@Override
					public void postDeserialize(RepositoryObject model, JsonElement element, Gson gson) {
						// When a deserialized object's JSON has a primitive "data" member, that
						// string is set on the model and updateFromData runs. remoteInit is called
						// whether or not data was present.
						if (element != null && element.isJsonObject()) {
							final JsonElement dElem = element.getAsJsonObject().get("data");

							if (dElem != null && dElem.isJsonPrimitive()) {
								model.setData(dElem.getAsString());
								model.updateFromData();
							}
						}

						model.remoteInit();
					}

					@Override
					public void postSerialize(JsonElement result, RepositoryObject src, Gson gson) {
						// This mirrors the read side: the model's data string is written as a
						// "data" member, but only when it is non-null.
						if (result != null && result.isJsonObject() && src != null && src.getData() != null) {
							final JsonObject object = result.getAsJsonObject();

							object.add("data", new JsonPrimitive(src.getData()));
						}
					}
				})
				.createGsonBuilder()
				.registerTypeAdapter(Instant.class, new GsonHelper.InstantAdapter().nullSafe())
				.registerTypeAdapter(Double.class, GsonHelper.DoubleTypeAdapter.nullSafe())
				.registerTypeAdapter(Double.TYPE, GsonHelper.DoubleTypeAdapter.nullSafe())
				.registerTypeAdapter(Integer.TYPE, GsonHelper.IntegerTypeAdapter.nullSafe())
				.registerTypeAdapter(Integer.class, GsonHelper.IntegerTypeAdapter.nullSafe())
				.registerTypeAdapter(Long.class, GsonHelper.LongTypeAdapter.nullSafe())
				.registerTypeAdapter(Long.TYPE, GsonHelper.LongTypeAdapter.nullSafe())
				.registerTypeAdapterFactory(GsonHelper.OptionalTypeAdapter.FACTORY)
				.serializeNulls().create();
	}

	private void saveRepoToFile() {
		// Returns without writing while a transaction is open; endTransaction clears mListener
		// before it calls in here.
		if (mListener != null) return;

		final Repo repo = new Repo();
		repo.mAssets = new HashMap<>();
		repo.mInspections = new HashMap<>();
		repo.mTemplates = new HashMap<>();
		repo.mReports = new HashMap<>();
		repo.mReportTypes = new HashMap<>();
		repo.mSnapTexts = new HashMap<>();

		// Each folder's content maps are lifted into the Repo maps under the folder's id, so a
		// folder "f1" puts its assets map at repo.mAssets["f1"]. loadRepoFromFile reverses this.
		final List<MemoryFolderImpl> folders = new ArrayList<>();
		for (Folder folder : mFolders.values()) {
			// Because of the cast, only MemoryFolderImpl folders can be saved; any other Folder
			// implementation throws ClassCastException.
			final MemoryFolderImpl mfolder = (MemoryFolderImpl) folder;
			folders.add(mfolder);

			final String fid = folder.getId();
			repo.mAssets.put(fid, mfolder.mAssets);
			repo.mInspections.put(fid, mfolder.mInspections);
			repo.mTemplates.put(fid, mfolder.mTemplates);
			repo.mReports.put(fid, mfolder.mReports);
			repo.mReportTypes.put(fid, mfolder.mReportTypes);
			repo.mSnapTexts.put(fid, mfolder.mSnapTexts);
		}
		repo.mFolders = folders;

		repo.mUsers = mUsers.values();

		// The whole repo is turned into one JSON string before the file is opened, so a
		// serialization failure leaves the old file untouched.
		final String json = mGson.toJson(repo);

		Writer writer = null;
		try {
			// FileWriter truncates the existing file, so each save replaces the whole content.
			// Write errors become a RuntimeException, and errors on close are ignored.
			writer = new BufferedWriter(new FileWriter(mFile));
			writer.write(json);
			writer.flush();
		} catch (IOException e) {
			throw new RuntimeException("Error writing to file", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) { }
			}
		}
	}

	// --- Insert
	@Override
	public void insertFolder(ContentValues values) {
		// The parent changes memory and the file is rewritten while the lock is held, so one
		// caller's change cannot slip in between another caller's change and its save.
		synchronized (mFilename) {
			super.insertFolder(values);
			saveRepoToFile();
		}
	}

	@Override
	public void insertUser(ContentValues values) {
		synchronized (mFilename) {
			super.insertUser(values);
			saveRepoToFile();
		}
	}

	@Override
	public void insertFolderUser(ContentValues values) {
		// Folder-user links are not written as such; on load they come back only through each
		// user's folder ids.
		synchronized (mFilename) {
			super.insertFolderUser(values);
			saveRepoToFile();
		}
	}

	@Override
	public void insertAsset(ContentValues values) {
		synchronized (mFilename) {
			super.insertAsset(values);
			saveRepoToFile();
		}
	}

	@Override
	public void insertInspection(ContentValues values) {
		synchronized (mFilename) {
			super.insertInspection(values);
			saveRepoToFile();
		}
	}

	@Override
	public void insertTemplate(ContentValues values) {
        synchronized (mFilename) {
		    super.insertTemplate(values);
		    saveRepoToFile();
        }
	}

	@Override
	public void insertReport(ContentValues values) {
		synchronized (mFilename) {
			super.insertReport(values);
			saveRepoToFile();
		}
	}

	@Override
	public void insertSnapText(ContentValues values) {
		synchronized (mFilename) {
			super.insertSnapText(values);
			saveRepoToFile();
		}
	}

	@Override
	public void insertReportShare(ContentValues values) {
        synchronized (mFilename) {
		    super.insertReportShare(values);
		    saveRepoToFile();
        }
	}

	@Override
	public void insertReportType(ContentValues values) {
        synchronized (mFilename) {
		    super.insertReportType(values);
		    saveRepoToFile();
        }
	}

	@Override
	public <T extends RepositoryObject<T>> ModelAdapter<T> getModelAdapter(String path, Class<T> tClass) {
		// Only delegates, so reading through an adapter never triggers a save.
		return super.getModelAdapter(path, tClass);
	}

	// -- Update
	@Override
	public int updateFolder(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			// The parent's count is kept and returned unchanged. The file is rewritten even when
			// zero rows matched.
			final int result = super.updateFolder(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int updateUser(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.updateUser(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int updateAsset(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.updateAsset(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int updateInspection(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.updateInspection(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int updateTemplate(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.updateTemplate(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int updateReport(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.updateReport(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int updateReportType(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.updateReportType(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int updateSnapText(ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.updateSnapText(values, selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	// -- Delete
	@Override
	public int deleteFolders(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteFolders(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteUsers(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			// A user missing from the file also loses its folder links on the next load, since
			// those links are rebuilt only from saved users.
			final int result = super.deleteUsers(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteFolderUsers(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteFolderUsers(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteAssets(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteAssets(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteInspections(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteInspections(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteTemplates(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteTemplates(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteReports(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteReports(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteReportTypes(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteReportTypes(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteSnapTexts(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteSnapTexts(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	@Override
	public int deleteReportShares(String selection, String[] selectionArgs) {
		synchronized (mFilename) {
			final int result = super.deleteReportShares(selection, selectionArgs);
			saveRepoToFile();
			return result;
		}
	}

	/**
	 * Shape of the JSON file: lists of folders and users, plus one map per content type from
	 * folder id to that folder's map of items.
	 */
	static class Repo {
		@Expose Collection<MemoryFolderImpl> mFolders;
		@Expose Collection<User> mUsers;

		/**
		 * When one of these keys is absent from the file, Gson leaves the field initializer's
		 * empty map in place, so lookups by folder id return null instead of failing.
		 */
		@Expose Map<String, Map<String, Asset>> mAssets = new HashMap<>();
		@Expose Map<String, Map<String, Inspection>> mInspections = new HashMap<>();
		@Expose Map<String, Map<String, Template>> mTemplates = new HashMap<>();
		@Expose Map<String, Map<String, Report>> mReports = new HashMap<>();
		@Expose Map<String, Map<String, ReportType>> mReportTypes = new HashMap<>();
		@Expose Map<String, Map<String, SnapText>> mSnapTexts = new HashMap<>();
	}
}
