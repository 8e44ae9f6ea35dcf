/*
 * Mirrors the server's folder list for this device into the local content provider and rebuilds
 * the current user's folder-link rows, all in one batch. synchronise gets remote folders through
 * getRemoteEntities and looks up each one locally by its query URI. It then queues an insert or an
 * update for each folder, skipping locally dirty folders unless wipeLocal is set. addFoldersToUser
 * then appends the user-folder rows, and the finally block applies the batch, notifies the changed
 * URIs and sends the finish event. Instances come from Builder, which passes its six values to the
 * package-private constructor.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.ContentValuesUtil;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class FolderSync extends AbstractEntitySyncOperator<Folder>
{
	private final ContentManagerImpl mContentManager;
	private final Account mAccount;
	private Optional<Bundle> mSyncEventExtras;
	private Network mNetwork;
	private String mAuthToken;
	private Optional<Folder> mOverrideFolder;

	FolderSync(ContentManagerImpl contentManager, Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, Optional<Folder> overrideFolder)
	{
		super(contentManager, Folder.class, account);
		mContentManager = contentManager;
		mAccount = account;
		mSyncEventExtras = syncEventExtras;
		mNetwork = network;
		mAuthToken = authToken;
		mOverrideFolder = overrideFolder;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	/**
	 * Java evaluates the argument of the last chained call before that call runs, so
	 * getFoldersForDevice is requested and blocked on even when an override folder is supplied.
	 * The meta half of the pair is always Optional.e().
	 */
	@Override
	protected Pair<Optional<Meta>, List<Folder>> getRemoteEntities()
	{
		// Use the override folder if present, otherwise fetch the device's folders
		return new Pair<>(Optional.e(), mOverrideFolder.a(Collections::singletonList).a(mNetwork.getFoldersForDevice(mAuthToken).blockingSingle()));
	}

	@Override
	protected Uri getLocalUri()
	{
		return HpyUriProvider.getFoldersUri();
	}

	@Override
	public Optional<Bundle> getSyncEventExtras()
	{
		return mSyncEventExtras;
	}

	/**
	 * The user id is read from the account's user data and the user record is loaded from the
	 * content manager, so the links written here come from that stored record, not from the
	 * folders just fetched. The delete is queued before the inserts, so within the batch every old
	 * link row is removed first; a user with folder ids [a, b] adds one delete and two inserts.
	 */
	private void addFoldersToUser(List<ContentProviderOperation> operations)
	{
		String userId = mContentManager.getAccountManager().getUserData(mAccount, "user_id");
		User u = mContentManager.single(HpyUriProvider.getUserUri(userId), User.class, true);

		operations.add(ContentProviderOperation.newDelete(addSyncAdapterToUri(HpyUriProvider.getUserFoldersUri(userId))).build());
		for(String folderId : u.getFolderIds())
		{
			ContentValues folderIdCV = new ContentValues();
			ContentValuesUtil.put(folderIdCV, "folder_id", folderId);
			operations.add(ContentProviderOperation.newInsert(addSyncAdapterToUri(HpyUriProvider.getUserFoldersUri(userId))).withValues(folderIdCV).build());
		}
	}


	/**
	 * Returns false after sending an error event if anything throws while the batch is being
	 * built, and true otherwise. Only local folders that match a remote id are looked up, so local
	 * folders missing from the remote list are neither updated nor deleted.
	 */
	@Override public boolean synchronise(boolean wipeLocal) throws RemoteException, OperationApplicationException
	{
		ContentOperations contentOperations = new ContentOperations();
		RxSyncBus.send(mAccount, SyncEvent.start(Folder.class, null));
		try
		{
			// Keyed by folder id, so if the remote list holds a duplicate id the later folder
			// replaces the earlier one.
			Map<String, Folder> remoteEntities = new HashMap<>();
			Map<String, Folder> localEntities = new HashMap<>();

			// Get all the remote entities
			for(Folder folder : getRemoteEntities().second)
			{
				remoteEntities.put(folder.getId(), folder);
			}

			// Fetch the matching local entities
			for(Folder folder : remoteEntities.values())
			{
				Folder localFolder = mContentManager.singleOrNull(HpyUriProvider.getQueryUri(folder), Folder.class, false);
				if(localFolder != null)
				{
					localEntities.put(localFolder.getId(), localFolder);
				}
			}

			// Sized for one operation per remote folder; addFoldersToUser may add more.
			List<ContentProviderOperation> operations = new ArrayList<>(remoteEntities.size());
			// A set, so a URI touched more than once is notified only once.
			Set<Uri> notificationUris = new HashSet<>();
			for(Map.Entry<String, Folder> remoteFolderEntry : remoteEntities.entrySet())
			{
				Folder remoteFolder = remoteFolderEntry.getValue();
				Folder localFolder = localEntities.get(remoteFolderEntry.getKey());
				// Needs Inserted
				if(localFolder == null)
				{
					Folder newFolder = mContentManager.newInstance(Folder.class);
					newFolder.copyFromRemote(remoteFolder);
					// Dirty 0 marks the row as matching the server, so a later non-wipe sync may
					// overwrite it.
					newFolder.setDirty(0);
					operations.add(mContentManager.getInsertOperation(addSyncAdapterToUri(HpyUriProvider.getInsertUri(newFolder)), newFolder));
					notificationUris.add(HpyUriProvider.getInsertUri(newFolder));
					Timber.d("Sync, insert entity: %s", newFolder.toString());
				}
				else if(wipeLocal)
				{
					localFolder.copyFromRemote(remoteFolder);
					localFolder.setDirty(0);
					operations.add(mContentManager.getUpdateOperation(addSyncAdapterToUri(HpyUriProvider.getQueryUri(localFolder)), localFolder));
					notificationUris.add(HpyUriProvider.getQueryUri(localFolder));
					Timber.d("Sync, update entity: %s", localFolder.toString());
				}
				else
				{
					// A non-zero dirty flag marks local changes, and leaving the row alone keeps
					// them. Example: remote {A, B}, local A with dirty 1, wipeLocal false: B is
					// inserted and A is skipped; with wipeLocal true, A is overwritten and reset
					// to 0.
					if(localFolder.getDirty() == 0)
					{
						localFolder.copyFromRemote(remoteFolder);
						localFolder.setDirty(0);
						operations.add(mContentManager.getUpdateOperation(addSyncAdapterToUri(HpyUriProvider.getQueryUri(localFolder)), localFolder));
						notificationUris.add(HpyUriProvider.getQueryUri(localFolder));
						Timber.d("Sync, update entity: %s", localFolder.toString());
					}
				}
			}
			addFoldersToUser(operations);
			// These fields are assigned only after the whole list is built, so a failure anywhere
			// earlier leaves them null and the finally block applies nothing.
			contentOperations.mNotificationUris = notificationUris;
			contentOperations.mOperations = operations;
		}
		catch(Throwable t)
		{
			RxSyncBus.send(mAccount, SyncEvent.error(Folder.class, null, t));
			Timber.d(t, "Error syncing entity");
			return false;
		}
		finally
		{
			// The finally block runs on success and also after the catch returns false. The batch
			// is applied before notifying, so observers re-query data that has already been
			// written.
			if((contentOperations.mOperations != null) && !contentOperations.mOperations.isEmpty())
			{
				mContentManager.applyBatch(new ArrayList<>(contentOperations.mOperations));
			}

			if(contentOperations.mNotificationUris != null)
			{
				for(Uri uri : contentOperations.mNotificationUris)
				{
					mContentManager.notifyChange(uri, null, false);
				}
			}
			// The finish event is sent on every path, including after an error event.
			RxSyncBus.send(mAccount, SyncEvent.finish(Folder.class, null));
		}

		return true;
	}

	public static class Builder
	{
		ContentManagerImpl mContentManager;
		Account mAccount;
		Optional<Bundle> mSyncEventExtras;
		private Network mNetwork;
		private String mAuthToken;
		private Optional<Folder> mOverrideFolder;

		Builder() {}

		public Builder setContentManager(ContentManagerImpl contentManager)
		{
			mContentManager = Preconditions.a(contentManager);
			return this;
		}

		public Builder setAccount(Account account)
		{
			mAccount = Preconditions.a(account);
			return this;
		}

		public Builder setNetwork(Network network)
		{
			mNetwork = Preconditions.a(network);
			return this;
		}

		public Builder setAuthToken(String authToken)
		{
			mAuthToken = Preconditions.a(authToken);
			return this;
		}

		public Builder setSyncEventExtras(Optional<Bundle> syncEventExtras)
		{
			mSyncEventExtras = Preconditions.a(syncEventExtras);
			return this;
		}

		public Builder setOverrideFolder(Optional<Folder> overrideFolder)
		{
			mOverrideFolder = Preconditions.a(overrideFolder);
			return this;
		}

		public FolderSync build()
		{
			Preconditions.a(mNetwork);
			Preconditions.a(mContentManager);
			Preconditions.a(mAuthToken);
			Preconditions.a(mAccount);
			Preconditions.a(mOverrideFolder);
			return new FolderSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mOverrideFolder);
		}
	}
}
