/*
 * Dialog that lists an account's folders from a cursor and lets the user pick one. Creation reads
 * the account and preselected folder from the arguments or restores them from saved state, and
 * each view creation starts a folder sync. While resumed, sync events drive the refresh spinner
 * and ask the presenter for a new cursor, which is shown through setCursor. Picking a folder or
 * cancelling reports to the host activity, which must implement SelectFolderDialogListener; phones
 * show it full screen and tablets at a fixed height.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.User;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.BaseActivity;
import com.caldedor.mildred.ui.adapter.FolderAdapter;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.controller.SelectFolderPresenter;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import icepick.Icepick;
import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import nucleus5.factory.RequiresPresenter;

import com.heapanalytics.android.internal.HeapInternal;

@RequiresPresenter(a = SelectFolderPresenter.class)
public class SelectFolderDialogFragment extends NucleusDialogFragment<SelectFolderPresenter>
		implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Tag of the sync error dialog, checked so at most one such dialog is shown at a time.
	 */
	private static final String FOLDER_SYNC_ERROR = "folder_sync_error";
	private static final String ARG_SELECTED_FOLDER_ID = "selected_folder_id";
	private static final String ARG_ACCOUNT = "account";

	@BindView(R.id.folder_list)
	RecyclerView mFolderList;
	@BindView(R.id.fragment_select_folder_attachment_swipe_refresh)
	SwipeRefreshLayout mFolderSwipeRefresh;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	private Unbinder mUnbinder;
	SelectFolderDialogListener mCallback;
	@Inject
	AccountManager mAccountManager;
	@State
	Account mAccount;
	@State
	String mUserId;
	@State
	String mSelectedFolderId;
	private FolderAdapter mAdapter;

	@NonNull
	public static SelectFolderDialogFragment newInstance(final Account account, final String selectedFolderId) {
		final SelectFolderDialogFragment fragment = new SelectFolderDialogFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ARG_ACCOUNT, account);
		args.putString(ARG_SELECTED_FOLDER_ID, selectedFolderId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		super.show(fragmentManager, tag);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection happens before anything else so mAccountManager is available for the user data
		// lookup below.
		HIApplication.getInjector().inject(this);
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			mAccount = getArguments().getParcelable(ARG_ACCOUNT);
			mSelectedFolderId = getArguments().getString(ARG_SELECTED_FOLDER_ID);
			// The user id comes from the account's "user_id" user data and is the key for every
			// cursor request.
			mUserId = mAccountManager.getUserData(mAccount, "user_id");
		}
		else {
			Icepick.restoreInstanceState(this, savedInstanceState);
		}

		// Phones use the app dialog theme with STYLE_NORMAL; tablets keep the default style.
		if (!ViewUtil.isTablet(getResources())) {
			setStyle(STYLE_NORMAL, R.style.TillerTheme_AppCompat_Dialog);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_select_folder, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		mFolderSwipeRefresh.setOnRefreshListener(this);
		mFolderSwipeRefresh.setColorSchemeResources(R.color.primary_color, R.color.accent_color, R.color.primary_color_dark);

		if (getDialog() != null) {
			// Outside taps close the dialog only when a folder was already selected; otherwise the
			// user must pick one or use the back arrow.
			getDialog().setCanceledOnTouchOutside(mSelectedFolderId != null);
		}

		MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
		materialMenu.a(MaterialMenuDrawable.IconState.ARROW);
		mToolbar.setNavigationIcon(materialMenu);
		mToolbar.setNavigationOnClickListener(v -> {
			HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
			// The back arrow is treated as a cancel and reported before dismissing.
			mCallback.onSelectFolderDialogCancelled();
			dismiss();
		});
		// A sync starts on every view creation; its progress and result arrive through the sync
		// bus subscribed in onResume.
		forceFolderSync();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after super so the three @State fields are added to the same Bundle.
		Icepick.saveInstanceState(this, outState);
	}

	@Override
	public void onStart() {
		super.onStart();

		final Dialog dialog = getDialog();
		if (dialog != null) {
			// Tablets get wrap width and a fixed height; phones fill the screen. Adjust-resize
			// makes the window shrink when the keyboard opens.
			if (ViewUtil.isTablet(getResources())) {
				final int totalHeight = ViewUtil.getDialogHeight(getResources());
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
						totalHeight);
			}
			else {
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscribed on every resume and disposed at PAUSE, so only one subscription is active at
		// a time.
		RxSyncBus.getObservable(mAccount)
				.compose(RxLifecycle.bindUntilEvent(this.lifecycle(), FragmentEvent.PAUSE))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(syncEvent -> {
					// Binding clears this field when the view is destroyed, so events arriving
					// afterwards are ignored.
					if (mFolderSwipeRefresh != null) {
						// Only folder or user sync events change the list; events for other
						// classes just stop the spinner.
						if (syncEvent.getClazz().equals(Folder.class) || syncEvent.getClazz().equals(User.class)) {
							// 0: sync started, 1: sync complete, 2: sync failed
							switch (syncEvent.getType()) {
								case 0:
									mFolderSwipeRefresh.setRefreshing(true);
									break;
								case 1:
									mFolderSwipeRefresh.setRefreshing(false);
									getPresenter().requestCursor(mUserId);
									break;
								case 2:
									// Repeated failures do not stack dialogs, since a new one is
									// shown only if none with the tag exists.
									if (getFragmentManager().findFragmentByTag(FOLDER_SYNC_ERROR) == null) {
										AlertDialogFragmentBuilder builder = new AlertDialogFragmentBuilder(Dialog.BUTTON_POSITIVE)
												.titleRes(R.string.sync_error_title)
												.message(syncEvent.getError().getMessage());
										builder.build().show(getFragmentManager(), FOLDER_SYNC_ERROR);
									}
									mFolderSwipeRefresh.setRefreshing(false);
									// The cursor is reloaded even after a failed sync, so whatever
									// data is stored locally is still shown.
									getPresenter().requestCursor(mUserId);
									break;
							}
						}
						else {
							mFolderSwipeRefresh.setRefreshing(false);
						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mUnbinder.unbind();
		// The adapter's cursor is closed when the view goes away.
		mAdapter.closeCursor();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Tapping a folder reports it to the host and dismisses; long clicks do nothing.
		mAdapter = new FolderAdapter(getActivity(), getPresenter().getContentManager(), new ItemClickListener<Folder>() {

			@Override
			public void onClick(ModelViewHolder<Folder> holder) {
				mCallback.onSelectFolder(holder.getModelObject());
				SelectFolderDialogFragment.this.dismiss();
			}

			@Override
			public void onLongClick(ModelViewHolder<Folder> holder) {

			}
		});
		// The preselected folder id lets the adapter mark the current choice.
		mAdapter.setSelectedFolderId(mSelectedFolderId);
		mFolderList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mFolderList.setAdapter(mAdapter);
		if (!HIApplication.isAnimationsEnabled()) {
			mFolderList.setItemAnimator(null);
		}

		if (savedInstanceState == null) {
			// Only on first creation; a re-created fragment gets no request here, though sync
			// completion in onResume still requests one.
			getPresenter().requestCursor(mUserId);
		}
	}

	private void forceFolderSync() {
		SyncHelper.forceSync(mAccount, HpyUriProvider.getFoldersUri().toString());
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// Rethrows with a message if the host activity does not implement the listener, so a
			// missing callback fails at attach time.
			mCallback = (SelectFolderDialogListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onRefresh() {
		// Assumes the host is a BaseActivity; any other activity would throw ClassCastException
		// here.
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity.readDataConnectionState()) {
			forceFolderSync();
		}
		else {
			// With no connection no sync starts and no event will stop the spinner, so it is
			// stopped here.
			activity.showNoNetworkToast();
			mFolderSwipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		super.onCancel(dialog);
		mCallback.onSelectFolderDialogCancelled();
	}

	/**
	 * Swaps in the presenter's cursor, stops the spinner and sets a title from the row count: e.g.
	 * 3 folders with none multi-family uses select_folder_select_one_2 with 3, and 0 rows gives an
	 * empty title.
	 */
	public void setCursor(Cursor cursor) {
		mAdapter.swapCursor(cursor);
		mFolderSwipeRefresh.setRefreshing(false);
		int numberOfEntries = mAdapter.getItemCount();
		String title;
		if (numberOfEntries > 0) {
			title = mAdapter.hasFolderWithMultiFamily() ? getString(R.string.select_folder_select_base_2, numberOfEntries)
					: getString(R.string.select_folder_select_one_2, numberOfEntries);
		}
		else {
			title = "";
		}
		mToolbar.setTitle(title);

	}

	public interface SelectFolderDialogListener {
		void onSelectFolder(Folder folder);

		void onSelectFolderDialogCancelled();
	}

}
