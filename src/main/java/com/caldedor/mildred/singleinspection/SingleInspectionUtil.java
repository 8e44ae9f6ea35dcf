/*
 * Drives a single inspection opened from a token. Loading creates a device account named after the
 * token, applies the session's permission policies, syncs user, folder and inspection, and returns
 * them. Discarding removes every account holding that token, its model repository, the stored
 * token and the current user's remote operations. Building a task stack reads the stored token's
 * account to choose which screens open. The account's user data is the shared state: the loader
 * writes user_id, folder_id and single_inspection_token, and writes
 * single_inspection_inspection_id last; the task builder and the discard action read these back.
 */
package com.caldedor.mildred.singleinspection;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.bugsnag.android.Bugsnag;
import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SingleInspectionSessionResponse;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Session;
import com.caldedor.core.model.User;
import com.caldedor.mildred.AppContentComponentBase;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.ContentModule;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.sync.entities.FolderSync;
import com.caldedor.mildred.sync.entities.PushInspectionSync;
import com.caldedor.mildred.sync.entities.UserSync;
import com.caldedor.mildred.ui.InspectionDetailActivity;
import com.caldedor.mildred.util.AccountUtils;
import com.heapanalytics.android.Heap;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import timber.log.Timber;

public class SingleInspectionUtil {
    /**
     * Key for the inspection id as an intent extra; its value equals the literal the loader puts
     * in its full-sync extras.
     */
    public static final String INSPECTION_ID = "inspection_id";
    /**
     * Key for the folder id in account user data, which the loader writes and createTaskBuilder
     * reads; the loader's sync extras use the same literal.
     */
    public static final String FOLDER_ID = "folder_id";

    private final AccountManager mAccountManager;
    private final Network mNetwork;
    private final StringPreference mCurrentUserIdPreference;
    private final SingleInspectionModelRepositoriesHolder mSingleInspectionModelRepositoriesHolder;
	private final RemoteRepository mRemoteRepository;
    /**
     * Holds the token of the session in progress; this class only reads it in createTaskBuilder
     * and deletes it, when its account is missing and on discard.
     */
    private final StringPreference mSingleInspectionTokenPreference;

    public SingleInspectionUtil(AccountManager accountManager,
                                StringPreference currentUserIdPreference,
                                StringPreference singleInspectionTokenPreference,
                                SingleInspectionModelRepositoriesHolder singleInspectionModelRepositoriesHolder,
                                RemoteRepository remoteRepository,
                                Network network) {
        mAccountManager = accountManager;
        mCurrentUserIdPreference = currentUserIdPreference;
        mSingleInspectionTokenPreference = singleInspectionTokenPreference;
        mSingleInspectionModelRepositoriesHolder = singleInspectionModelRepositoriesHolder;
	    mRemoteRepository = remoteRepository;
        mNetwork = network;
        }

    /**
     * Returns the token query parameter only for an ACTION_VIEW intent that carries data; for a
     * URI whose query is token=abc it returns abc, and any other action, missing data or missing
     * parameter gives null.
     */
    private static String getTokenOrNull(Intent intent) {
        String action = intent.getAction();
        String token = null;
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            token = data.getQueryParameter("token");
        }

        return token;
    }

    /**
     * Builds the injection component for one content scope; the loader passes its token as the
     * scope, as InspectionHolder does, so both work on the same token's content.
     */
    public static AppContentComponentBase getAppContentComponent(String contentScope) {
        return HIApplication.getCustomContentInjector(new ContentModule(contentScope));
    }

    /**
     * A new loader is made on each call because its injected fields are filled per token inside
     * invoke.
     */
    public Single<UserAssetInspection> loadDataFromToken(final String token) {
        return new SingleInspectionLoaderAction(mAccountManager, mNetwork).invoke(token);
    }

    /**
     * Builds a discard action from this instance's dependencies; nothing is removed until the
     * returned Single is subscribed.
     */
    public Single<Optional> discardData(String token) {
    	SingleInspectionDiscardAction singleInspectionDiscardAction =
                new SingleInspectionDiscardAction(mAccountManager, mCurrentUserIdPreference, mRemoteRepository, mSingleInspectionModelRepositoriesHolder, mSingleInspectionTokenPreference);
        return singleInspectionDiscardAction.invoke(token);
    }

    /**
     * Picks the screen from the stored token rather than the new one: with no stored token, or no
     * account for it, it goes to the start screen; with a stored token it goes to the inspection if
     * that is not complete, or to sync if it is.
     */
    public TaskStackBuilder createTaskBuilder(Context context, final String newToken) {

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        final String token = mSingleInspectionTokenPreference.isSet() ? mSingleInspectionTokenPreference.get() : null;
        final Account account = token != null ? AccountUtils.getSingleInspectionAccount(mAccountManager, token) : null;
        if(account != null) {
            // folderId, userId and inspectionId come from the stored token's account.
            final String folderId = mAccountManager.getUserData(account, FOLDER_ID);
	        final String userId = mAccountManager.getUserData(account, "user_id");
	        // The loader writes this key only after its syncs and queries succeed, so an account
	        // from an unfinished load gives null here.
	        String inspectionId = mAccountManager.getUserData(account, "single_inspection_inspection_id");

            // Heap and Bugsnag get the stored session's user, not the owner of the new token.
            // Update Heap tracker
            Heap.resetIdentity();
            Heap.identify(userId);
            Heap.addUserProperties(new HashMap<String, String>() {{
                put("email", account.name);
            }});
            // Marks later Heap events with Push Inspect set to Yes.
            Heap.addEventProperties(new HashMap<String, String>() {{
                put("Push Inspect", "Yes");
            }});

            Bugsnag.setUserId(userId);
            Bugsnag.setUserEmail(account.name);

            // The holder is scoped by the stored token, so the inspection is read from that
            // token's content, in the folder taken from its account.
            InspectionHolder inspectionHolder = new InspectionHolder(token);
            Inspection inspection = inspectionHolder.getInspection(folderId);
            // Only the exact status string complete counts; every other value opens the inspection
            // detail screen.
            if (inspection.getInspectionStatus().equals("complete")) {

                // With a complete inspection, the stored user's sync state decides between the two
                // stacks below.
                if(mRemoteRepository.hasCompletedSync(userId)) {
                    // The start screen sits under the sync screen and carries newToken, so leaving
                    // the sync screen returns to the start screen with the new token.
                    Intent startIntent = new Intent(context, SingleInspectionStartActivity.class);
                    startIntent.putExtra("token", newToken);
                    // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the activity and
                    // drops the activities above it instead of adding a duplicate.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    builder.addNextIntent(startIntent);

                    // go to sync activity with flag to close when sync complete
                    Intent syncIntent = new Intent(context, SingleInspectionSyncActivity.class);
                    syncIntent.putExtra("close_if_done", true);
                    syncIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    builder.addNextIntent(syncIntent);

                } else {
                    // We have completed inspection but have not completed initial sync, go to sync
                    // page to wait

                    Intent intent = new Intent(context, SingleInspectionSyncActivity.class);
                    // token cannot be null here because an account was found for it, so equals
                    // cannot throw, and a null newToken simply counts as different.
                    if (!token.equals(newToken)) {
                        // Only this sync-only stack uses show_different_token_dialog; the detail
                        // screen below gets a differently named extra.
                        intent.putExtra("show_different_token_dialog", true);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    builder.addNextIntent(intent);
                }

            } else {
                final Intent inspectionDetailIntent = new Intent(context, InspectionDetailActivity.class);
                // The detail screen gets the stored token and the inspection id from its account;
                // newToken only decides the dialog flag.
                inspectionDetailIntent.putExtra("single_inspection_token", token);
                inspectionDetailIntent.putExtra(SingleInspectionUtil.INSPECTION_ID, inspectionId);
                if (!token.equals(newToken)) {
                    inspectionDetailIntent.putExtra("different_token_dialog", true);
                }

                inspectionDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                builder.addNextIntent(inspectionDetailIntent);
            }
        } else {
            // A stored token whose account is gone is dropped, as the start screen takes none.
            mSingleInspectionTokenPreference.delete();
            // This branch also runs when no token was stored at all; the new token goes straight
            // to the start screen.
            Intent intent = new Intent(context, SingleInspectionStartActivity.class);
            intent.putExtra("token", newToken);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.addNextIntent(intent);

        }

        return builder;
    }

    /**
     * Takes the token from a VIEW intent and checks it is non-null before choosing the stack; a
     * non-VIEW intent, or one without the token parameter, gives null.
     */
    public TaskStackBuilder createTaskBuilder(Context context, Intent intent) {
        final String token = getTokenOrNull(intent);
        Preconditions.a(token != null, "Invalid token");
        return createTaskBuilder(context, token);
    }

    /**
     * Reads an inspection through a content manager injected for one content scope; the
     * constructor does the injection, so getInspection can be called right after construction.
     */
    public static class InspectionHolder {
        @Inject ContentManagerImpl mContentManager;
        public InspectionHolder(String contentScope) {
            HIApplication.getCustomContentInjector(new ContentModule(contentScope)).inject(this);
        }
        public Inspection getInspection(String folderId) {
            // Fetches one inspection from the folder's inspections URI; createTaskBuilder reads
            // its status straight away.
            return mContentManager.single(HpyUriProvider.getInspectionsUri(folderId), Inspection.class, true);
        }
    }

    /**
     * Removes what one token left on the device; discardData creates one per call.
     */
    public static class SingleInspectionDiscardAction {

        AccountManager mAccountManager;
        final RemoteRepository mRemoteRepository;
        final StringPreference mCurrentUserIdPreference;
        final SingleInspectionModelRepositoriesHolder mSingleInspectionModelRepositoriesHolder;
        final StringPreference mSingleInspectionTokenPreference;

        public SingleInspectionDiscardAction(final AccountManager accountManager,
                                             StringPreference currentUserIdPreference,
                                             final RemoteRepository remoteRepository,
                                             final SingleInspectionModelRepositoriesHolder singleInspectionModelRepositoriesHolder,
                                             final StringPreference singleInspectionTokenPreference) {
            mAccountManager = accountManager;
            mCurrentUserIdPreference = currentUserIdPreference;
            mRemoteRepository = remoteRepository;
            mSingleInspectionModelRepositoriesHolder = singleInspectionModelRepositoriesHolder;
            mSingleInspectionTokenPreference = singleInspectionTokenPreference;
        }

        /**
         * Delete all data pertaining to an inspection: its accounts, model repository, stored
         * token and the remote operations of the current user.
         *
         * @param token Single inspection token
         * @return Single that emits an empty Optional when the discard operation has completed
         */
        public Single<Optional> invoke(final String token) {
            Preconditions.a(token);
            // fromCallable defers all work until subscription and turns any exception thrown in
            // call into an error of the Single.
            return Single.fromCallable(new Callable<Optional>() {
                @Override
                public Optional call() throws Exception {
					// Every account of the app's type is scanned, since the token is matched
					// against user data, not the account name.
					final Account[] accounts = mAccountManager.getAccountsByType("com.caldedor.mildred.account");
					// The user id comes from the current-user preference, not from the removed
					// accounts, and is read before anything is removed.
					String userId = mCurrentUserIdPreference.get();
					for (Account account : accounts) {
						String accountToken = mAccountManager.getUserData(account, "single_inspection_token");
						// Every account whose stored token equals this one is removed, so
						// duplicates all go; an account without token user data never matches,
						// since a non-null token never equals null.
						if(token.equals(accountToken)) {
							// API 22 added the four-argument removeAccount; older releases only
							// have the three-argument form. Neither returned future is awaited
							// here.
							if (Build.VERSION.SDK_INT >= 22) {
								mAccountManager.removeAccount(account, null, null, null);
							} else {
								mAccountManager.removeAccount(account, null, null);
							}

						}
					}
                    // These run even when no account matched, so discarding an unknown token still
                    // clears the stored token.
                    mSingleInspectionModelRepositoriesHolder.destroyModelRepository(token);
                    mSingleInspectionTokenPreference.delete();


                    // With no current user, remote operations are left alone; otherwise every row
                    // with that user_id is deleted.
                    if (userId != null) {
                        mRemoteRepository.deleteRemoteOperations("user_id=?", new String[]{userId});
                    }

                    return Optional.e();
                }
            });
        }
    }

    /**
     * Starts a delegated single inspection session for the token and applies its permission
     * policies. An account is then added for the token, and the user, folder and inspection
     * are synced so that the user, asset and inspection can be returned.
     */
    public static class SingleInspectionLoaderAction {

        /**
         * Both injected fields stay null until invoke injects them for the token's content scope.
         */
        @Inject PermissionsService mPermissionsService;
        final AccountManager mAccountManager;
        final Network mNetwork;

        @Inject ContentManagerImpl mContentManager;

        public SingleInspectionLoaderAction(AccountManager accountManager, Network network) {
            mAccountManager = accountManager;
            mNetwork = network;
        }

        public Single<UserAssetInspection> invoke(final String token) {
            // Injection must come first, because the chain below uses the content manager and the
            // permissions service. It runs eagerly, before any subscription.
            SingleInspectionUtil.getAppContentComponent(token).inject(this);
            // singleOrError turns the session stream into a Single, which fails if the stream does
            // not emit exactly one item.
            return mNetwork.getDelegatedInspectionSession(HIApplication.getUuid(), token).singleOrError()
                .flatMap(new Function<SingleInspectionSessionResponse, SingleSource<? extends SingleInspectionSessionResponse>>() {
                    @Override
                    public SingleSource<? extends SingleInspectionSessionResponse> apply(final SingleInspectionSessionResponse response) throws Exception {
                        final Session session = response.getSession();
                        // Policies are set with the session's auth token before any account
                        // exists; their result is dropped and the response passed on, so a failure
                        // here ends the chain with no account added.
                        return mPermissionsService.setTokenAndSyncPolicies(session.getAuthToken()).map(new Function<Object, SingleInspectionSessionResponse>() {
                            @Override
                            public SingleInspectionSessionResponse apply(Object o) throws Exception {
                                return response;
                            }
                        });
                    }
                }).flatMap(new Function<SingleInspectionSessionResponse, SingleSource<? extends UserAssetInspection>>() {
                    @Override
                    public SingleSource<? extends UserAssetInspection> apply(SingleInspectionSessionResponse response) throws Exception {
                        final Session session = response.getSession();
                        // add single inspection account and do initial synchronize
                        final Account account = new Account(token, "com.caldedor.mildred.account");
                        Bundle userData = new Bundle();
                        // On a false result the existing account is removed and the add is tried
                        // once more; a second false throws IllegalStateException, which becomes
                        // the Single's error.
                        if(!mAccountManager.addAccountExplicitly(account, null, userData)) {
                            // the account probably already exists
                            Timber.w("addAccountExplicitly returned false, we will delete and try again");
                            if (Build.VERSION.SDK_INT >= 22) {
                                mAccountManager.removeAccount(account, null, null, null);
                            } else {
                                mAccountManager.removeAccount(account, null, null);
                            }
                            if(!mAccountManager.addAccountExplicitly(account, null, userData)) {
                                // if there's still an error, hand it back to the caller
                                Timber.wtf("tried deleting account and adding again and addAccountExplicitly still returned false");
                                throw new IllegalStateException("Cannot add account");
                            }
                        }

                        final String folderId = response.getFolder().getId();

                        // These are the keys that createTaskBuilder and the discard action read
                        // back; the inspection id is added only at the end.
                        mAccountManager.setUserData(account, "user_id", session.getUserId());
                        mAccountManager.setUserData(account, "device_id", session.getDeviceId());
                        mAccountManager.setUserData(account, SingleInspectionUtil.FOLDER_ID, folderId);
                        mAccountManager.setUserData(account, "single_inspection_token", token);
                        mAccountManager.setAuthToken(account, "com.caldedor.mildred.account_token", session.getAuthToken());

                        ContentResolver.setSyncAutomatically(account,HpyUriProvider.CONTENT_AUTHORITY, true);
                           /*
                                Initially let's force sync the user/folder/inspection.
                             */
                        // set account for content resolver to use.
                        mContentManager.setAccount(account);
                        // The three syncs run one after another on this thread: user, then the
                        // folder from the session response, then the inspection for that folder.
                        // The queries below run only after all three have returned.
                        UserSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(session.getAuthToken())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.e())
                                .build().synchronise(false);

                        FolderSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(session.getAuthToken())
                                .setNetwork(mNetwork)
                                .setOverrideFolder(Optional.b(response.getFolder()))
                                .build().synchronise(false);

                        PushInspectionSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(session.getAuthToken())
                                .setNetwork(mNetwork)
                                .setAssetId(Optional.e())
                                .setInspectionId(Optional.e())
                                .setFolderId(folderId)
                                .setSyncEventExtras(Optional.e())
                                .build().synchronise(false);

                        // let's now query for the inspection
                        List<Inspection> inspections = mContentManager.queryList(HpyUriProvider.getInspectionsUri(folderId), Inspection.class, true);

                        // Exactly one inspection is expected for the folder, and the first entry
                        // is the one used.
                        Preconditions.b(inspections.size() == 1);
                        Inspection inspection = inspections.get(0);

                        // Now let's query the data we need to return.
                        User user = mContentManager.single(HpyUriProvider.getUserUri(session.getUserId()), User.class, true);
                        // The asset is looked up in the same folder by the inspection's asset id,
                        // so it depends on the inspection query above.
                        Asset asset = mContentManager.single(HpyUriProvider.getAssetUri(folderId, inspection.getAssetId()), Asset.class, true);

                        // Now let's kick off a full sync of the folder and inspection
                        Bundle extras = new Bundle();
                        extras.putString("folder_id", folderId);
                        extras.putString("inspection_id", inspection.getId());
                        SyncHelper.forceSync(account, extras);

                        // Written last, so an account carries an inspection id only once its load
                        // has got this far; createTaskBuilder reads it for the detail screen.
                        mAccountManager.setUserData(account, "single_inspection_inspection_id", inspection.getId());

                        // Single.just wraps the values already gathered; all the work above ran
                        // inside flatMap when the previous stage emitted.
                        return Single.just(new UserAssetInspection(user, asset, inspection));
                    }
                });
        }
    }
}
