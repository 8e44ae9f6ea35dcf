/*
 * Provides the shared side navigation drawer for the app's main screens and routes folder
 * selection and log-out confirmation through dialog callbacks. In onPostCreate, setupNavDrawer
 * finds the SlidingPaneLayout, then populateNavDrawer builds the top and bottom item lists and
 * createNavDrawerItems inflates one view per item. A tap on an item goes to
 * onNavDrawerActivityItemClicked, which closes the drawer and then calls goToNavDrawerItem, either
 * at once or after a short delay so the close animation and a main-content fade can play. The pane
 * slide listener drives the burger/arrow icon. The presenter's folder and permission state
 * reformats the item views through setFolder and onPermissionsUpdated.
 */
package com.caldedor.mildred.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.AnimationState;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.caldedor.core.model.Folder;
import com.caldedor.mildred.R;
import com.caldedor.mildred.auth.AuthenticatorActivity;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.ui.controller.BaseActivityPresenter;
import com.caldedor.mildred.ui.dialog.PendingSyncDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.SelectFolderDialogFragment;
import com.caldedor.mildred.ui.dialog.SelectFolderDialogFragment.SelectFolderDialogListener;
import com.caldedor.mildred.ui.formatter.FolderFormatter;
import com.caldedor.mildred.ui.misc.AlertDialogFragment.DialogListener;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.util.IntercomUtil;
import com.caldedor.mildred.util.UIUtils;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Abstract activity that handles all the Nav Drawer interaction.
 */

public abstract class BaseDrawerActivity<P extends BaseActivityPresenter> extends BaseActivity<P>
        implements SelectFolderDialogListener, DialogListener {

    /**
     * Fragment tags that showFolderSelectionDialog and showSyncStatusDialog look up, so a second
     * copy of a dialog is not shown while one is already added.
     */
    public static final String SELECT_FOLDER_TAG = "FOLDER_DIALOG";
    public static final String SYNC_TAG = "SYNC_DIALOG";
    protected static final String ANIMATE_NAV_ICON = "animate_nav_icon";

    // *********** ACTIVITY CONSTANTS **********

    private static final int NAVDRAWER_LAUNCH_DELAY = 300;
    // delay to launch nav drawer item, to allow close animation to play
    protected static final int MAIN_CONTENT_FADEOUT_DURATION = 150;
    /**
     * Fade-out is shorter than the launch delay (150 ms against 300 ms), so when the drawer is
     * already closed a navigation waits only for the fade before running.
     */
    protected static final int MAIN_CONTENT_FADEIN_DURATION = 250;
    // fade in and fade out durations for the main content when switching
    // between different Activities of the app through the Nav Drawer
    public static final int LOG_OUT_CONFIRM = 1;
    /**
     * These ids are also the item positions: populateNavDrawer adds items in this exact order, 0
     * to 4 on top and 5 to 7 on the bottom. makeNavDrawerItem compares the position with
     * getSelfNavDrawerItem and with NAVDRAWER_ITEM_ASSETS, so reordering the lists means updating
     * these values too.
     */
    public static final int NAVDRAWER_ITEM_FOLDER = 0;
    public static final int NAVDRAWER_ITEM_ASSETS = 1;
    public static final int NAVDRAWER_ITEM_INSPECTIONS = 2;
    public static final int NAVDRAWER_ITEM_TEMPLATES = 3;
    public static final int NAVDRAWER_ITEM_CLOUD = 4;
    public static final int NAVDRAWER_ITEM_SUPPORT = 5;
    public static final int NAVDRAWER_ITEM_SETTINGS = 6;
    public static final int NAVDRAWER_ITEM_LOG_OUT = 7;
    /**
     * Returned by the default getSelfNavDrawerItem. setupNavDrawer treats it as "this screen has
     * no drawer".
     */
    public static final int NAVDRAWER_ITEM_INVALID = -1;

    // *********** INSTANCE FIELDS **********
    protected Handler mUiHandler;
    // Handler used to execute runnables in our thread
    Runnable mDeferredOnDrawerClosedRunnable;
    // runnable to be executed when the drawer closed animation finishes.
    // This will be handled by onPanelClosed
    private ArrayList<NavDrawerItem> mNavDrawerItemsTop = new ArrayList<>();
    /**
     * Parallel lists: index i of each item list matches index i of the view array of the same
     * half, which reformatNavItems and setSelectedNavDrawerItem rely on.
     */
    private ArrayList<NavDrawerItem> mNavDrawerItemsBottom = new ArrayList<>();
    /**
     * Stay null until createNavDrawerItems finds the matching container, so screens without a
     * drawer never fill them.
     */
    private View[] mNavDrawerItemViewsTop = null;
    private View[] mNavDrawerItemViewsBottom = null;
    /**
     * Null when the layout has no drawer_layout or when setupNavDrawer drops the drawer. Every
     * open/close helper checks for null.
     */
    private SlidingPaneLayout mSlidingPaneLayout;
    private View mMainContent;
    private Snackbar mSnackbar;
    /**
     * Kept so setFolder can swap its title between the folder name and the "select folder" prompt.
     */
    private NavDrawerLink mFolderLink;
    /**
     * Title view of the assets row, captured in makeNavDrawerItem. setFolder fills it with the
     * folder's asset type string, because that row's own title is empty.
     */
    private TextView mNavDrawerAssetsTitle;
    PermissionsService mPermissionsService;

    @Override
    public void onSelectFolderDialogCancelled() {
        // With no folder the screens have nothing to show, so cancelling turns into a log-out
        // prompt. Choosing Cancel there reopens the folder dialog, and this repeats until a folder
        // is picked or the user logs out.
        if (getPresenter().getFolderId() == null) {
            // no folder selected: offer to log out
            new AlertDialogFragmentBuilder(LOG_OUT_CONFIRM).messageRes(R.string.dialog_confirm_log_out_message)
                    .negativeButtonRes(R.string.cancel)
                    .positiveButtonRes(R.string.ok)
                    .build().show(getSupportFragmentManager(), null);
        } else {
            // folder already selected
            fadeInMain();
        }
    }

    @Override
    public void onSelectFolder(Folder folder) {
        // The folder is only re-requested when it differs from the current one, but a sync is
        // requested every time, even when the same folder is chosen again.
        if (!folder.getId().equals(getFolderId())) {
            getPresenter().requestFolder(folder.getId());
        }
        getPresenter().requestFolderSync();
        // Undoes any fade-out started when a drawer item opened the folder dialog.
        fadeInMain();
    }

    @Override
    public void onDialogCancel(int dialogType) {
    }

    @Override
    public void onDialogDismiss(int dialogType) {

    }

    @Override
    public void onDialogNegativeButtonClick(int dialogType) {
        switch (dialogType) {
            case LOG_OUT_CONFIRM:
                // The re-check means Cancel only brings back the folder dialog when the prompt
                // came from a cancelled folder selection with no folder set. From the drawer's
                // log-out item it simply closes.
                if (getPresenter().getFolderId() == null) {
                    showFolderSelectionDialog();
                }
                break;
        }
    }

    @Override
    public void onDialogPositiveButtonClick(int dialogType) {
        switch (dialogType) {
            case LOG_OUT_CONFIRM:
                signOut();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the views inflated there use it.
        setTheme(R.style.Theme_Mildred_Dark);
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate, which is where the content view is expected to be
        // inflated. It may be null, and every later use checks for that.
        mMainContent = findViewById(R.id.main_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The messenger is shown only while this screen is in the foreground and hidden again in
        // onPause.
        IntercomUtil.showMessenger();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IntercomUtil.hideMessenger();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Starts the main content at alpha 0 and fades it in over 250 ms on every creation.
        fadeInMain();

        setupNavDrawer();

        // Created here, after setupNavDrawer. startActivity and startActivityForResult only use it
        // when the drawer is open, and isNavDrawerOpen is false until the drawer is set up.
        mUiHandler = new Handler();

        // A caller that arrived by up navigation sets this extra, and the icon then animates from
        // the arrow back to the burger.
        if (getIntent().hasExtra("up_nav")) {
            animateArrowToBurger();
        }

        if (mMainContent != null) {
            // Each matching server mode shows an indefinite snackbar. If more than one applies,
            // mSnackbar holds the last one made, and that is the one onDestroy dismisses.
            if (getPresenter().isStaging()) {
                mSnackbar = Snackbar.make(mMainContent, R.string.text_staging_mode, Snackbar.LENGTH_INDEFINITE);
                mSnackbar.show();
            }

            if (getPresenter().isDev()) {
                mSnackbar = Snackbar.make(mMainContent, R.string.menu_development_instance, Snackbar.LENGTH_INDEFINITE);
                mSnackbar.show();
            }

            if (getPresenter().isCustom()) {
                mSnackbar = Snackbar.make(mMainContent,
                        getString(R.string.text_custom_endpoint,
                                getPresenter().getEndpoint()), Snackbar.LENGTH_INDEFINITE);
                mSnackbar.show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    protected abstract void showRootView();

    /**
     * Shared by onPostCreate, the folder dialog callbacks and setFolder. It resets alpha to 0
     * first, so the fade also runs after an earlier fade-out left the content hidden.
     */
    private void fadeInMain() {
        if (mMainContent != null) {
            mMainContent.setAlpha(0f);
            mMainContent.animate().alpha(1f).setDuration(MAIN_CONTENT_FADEIN_DURATION);
        } else {
            Timber.e("No view with ID main_content to fade in.");
        }
    }

    @Override
    protected void onNavigationClick() {
        // Handle nav drawer toggle
        if (isNavDrawerOpen()) {
            // Open and close each do nothing when mSlidingPaneLayout is null, so on screens
            // without a drawer the toggle has no visible effect.
            closeNavDrawer();
        } else {
            openNavDrawer();
        }
    }

    @Override
    public void onBackPressed() {
        // If nav drawer is opened, close it.
        if (isNavDrawerOpen()) {
            // Back closes an open drawer first. Only a second press reaches the default back
            // behaviour.
            closeNavDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setFolder(Folder folder, boolean setCurrentFolder) {
        // The folder row's title is set here and painted later by formatNavDrawerItem, because
        // that row has no title resource.
        mFolderLink.mTitle = folder != null ? folder.getName() : getString(R.string.text_select_folder);

        if (folder == null) {
            // A null folder triggers a folder list sync and the selection dialog. The rest of the
            // screen is not shown until onSelectFolder picks a folder.
            getPresenter().requestFoldersSync();
            showFolderSelectionDialog();
        } else {
            HeapInternal.suppress_android_widget_TextView_setText(mNavDrawerAssetsTitle, FolderFormatter.getAssetTypeString(folder, getResources(), 0));
            reformatNavItems();
            updateSaveToGalleryAccess();
            // mFirstLoad is passed as the animate flag and then cleared, so only the first folder
            // delivered after creation asks for the animated show.
            showView(mFirstLoad, setCurrentFolder);
            mFirstLoad = false;
        }
    }

    private void reformatNavItems() {
        // Assumes createNavDrawerItems has filled both view arrays. The cast to NavDrawerLink
        // holds because populateNavDrawer adds only links to the top list.
        for (int i = 0; i < mNavDrawerItemViewsTop.length; i++) {
            View view = mNavDrawerItemViewsTop[i];
            NavDrawerLink link = (NavDrawerLink) mNavDrawerItemsTop.get(i);
            // The top row matching this screen's id is drawn selected. Bottom rows are never drawn
            // selected here.
            formatNavDrawerItem(view, link, getSelfNavDrawerItem() == link.mItemId);
        }
        for (int i = 0; i < mNavDrawerItemViewsBottom.length; i++) {
            View view = mNavDrawerItemViewsBottom[i];
            NavDrawerItem link = mNavDrawerItemsBottom.get(i);
            formatNavDrawerItem(view, link, false);
        }
    }

    /**
     * The one-argument form throws, so subclasses and callers must use showView(animate,
     * setCurrentFolder), which setFolder calls.
     */
    @Override
    protected void showView(boolean animate) {
        throw new NoSuchMethodError();
    }

    protected abstract void showView(boolean animate, boolean setCurrentFolder);

    @Override
    public void startActivity(Intent intent) {
        // With the drawer open, the launch is posted 300 ms later so the close animation can play
        // first. The super call keeps the delayed launch from re-entering this override.
        if (isNavDrawerOpen()) {
            closeNavDrawer();
            mUiHandler.postDelayed(() -> BaseDrawerActivity.super.startActivity(intent), NAVDRAWER_LAUNCH_DELAY);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        if (isNavDrawerOpen()) {
            closeNavDrawer();
            mUiHandler.postDelayed(() -> BaseDrawerActivity.super.startActivityForResult(intent, code), NAVDRAWER_LAUNCH_DELAY);
        } else {
            super.startActivityForResult(intent, code);
        }
    }

    // ********** INNER CLASSES **********
    static class NavDrawerItem {
        NavDrawerItem() {
        }
    }

    /**
     * Inflated from the separator layout, hidden from accessibility and given no listeners.
     */
    static class NavDrawerSeparator extends NavDrawerItem {
        NavDrawerSeparator() {
        }
    }

    static class NavDrawerLink extends NavDrawerItem {
        /**
         * Both the switch key in goToNavDrawerItem and, by the ordering in populateNavDrawer, the
         * row's position.
         */
        final int mItemId;
        /**
         * When this is 0, mTitle is the title shown. Otherwise the row shows the string resource
         * and mTitle is not used for display.
         */
        final int mTitleRes;
        final int mIconRes;
        /**
         * Whether we should delay launching the new activity for a short while
         * to allow the nav drawer to finish its closing animation before
         * we launch the new activity.
         */
        final boolean mDelayLaunch;
        /**
         * Selectable links are redrawn as selected by setSelectedNavDrawerItem right when a
         * delayed navigation is scheduled.
         */
        boolean mSelectable;
        String mTitle;
        /**
         * When set, the main content fades to alpha 0 over 150 ms while the navigation is pending.
         */
        public final boolean mFadeOutMain;

        NavDrawerLink(int itemId, int titleRes, int iconRes, boolean selectable, boolean delayLaunch, boolean fadeOutMain) {
            this.mItemId = itemId;
            mTitleRes = titleRes;
            // The resource form starts with an empty mTitle, so formatNavDrawerItem never
            // overwrites its text, since it only writes mTitle when mTitleRes is 0.
            mTitle = "";
            mSelectable = selectable;
            mDelayLaunch = delayLaunch;
            mIconRes = iconRes;
            mFadeOutMain = fadeOutMain;
        }

        NavDrawerLink(int itemId, String title, int iconRes, boolean selectable, boolean delayLaunch, boolean fadeOutMain) {
            this.mItemId = itemId;
            // A zero resource id marks the title as a literal string, which formatNavDrawerItem
            // rewrites on every reformat.
            mTitleRes = 0;
            mTitle = title;
            mSelectable = selectable;
            mDelayLaunch = delayLaunch;
            mIconRes = iconRes;
            mFadeOutMain = fadeOutMain;
        }
    }

    public void animateArrowToBurger() {
        // The icon is first forced to the start state so the animation always runs arrow to
        // burger, whatever state it was in.
        mMaterialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        mMaterialMenu.animateState(MaterialMenuDrawable.IconState.BURGER);
    }

    public void animateBurgerToArrow() {
        mMaterialMenu.setState(MaterialMenuDrawable.IconState.BURGER);
        mMaterialMenu.animateState(MaterialMenuDrawable.IconState.ARROW);
    }

    /**
     * Only closePane is asked for here. The panel callbacks later set the final icon state and run
     * any deferred runnable.
     */
    private void closeNavDrawer() {
        if (mSlidingPaneLayout != null) {
            mSlidingPaneLayout.closePane();
            if (hasAnimatedNavigationIcon()) {
                mMaterialMenu.animatePressedState(IconState.BURGER);
            }
        }
    }

    /**
     * Top rows get positions 0 to 4 and bottom rows continue from 5, because itemId keeps counting
     * across both loops while count indexes the bottom array from 0. Example: settings is bottom
     * index 1 but position 6.
     */
    private void createNavDrawerItems() {
        int count = 0;
        ViewGroup listTop = (ViewGroup) findViewById(R.id.navdrawer_items_top);
        if (listTop != null) {
            // The bottom list is only built when the top container exists, so a layout with only a
            // bottom container leaves both view arrays null.
            mNavDrawerItemViewsTop = new View[mNavDrawerItemsTop.size()];
            listTop.removeAllViews();

            int itemId = 0;
            for (NavDrawerItem item : mNavDrawerItemsTop) {
                mNavDrawerItemViewsTop[itemId] = makeNavDrawerItem(item, itemId, listTop);
                listTop.addView(mNavDrawerItemViewsTop[itemId]);
                itemId++;
            }

            ViewGroup listBottom = (ViewGroup) findViewById(R.id.navdrawer_items_bottom);
            if (listBottom != null) {
                mNavDrawerItemViewsBottom = new View[mNavDrawerItemsBottom.size()];
                listBottom.removeAllViews();

                for (NavDrawerItem item : mNavDrawerItemsBottom) {
                    mNavDrawerItemViewsBottom[count] = makeNavDrawerItem(item, itemId, listBottom);
                    listBottom.addView(mNavDrawerItemViewsBottom[count]);
                    itemId++;
                    count++;
                }
            }
        }
    }

    private void formatNavDrawerItem(View view, NavDrawerItem item, boolean isSelected) {
        // Separators and any non-link rows are left unchanged.
        if (isSeparator(item) || !(item instanceof NavDrawerLink)) {
            return;
        }

        NavDrawerLink link = (NavDrawerLink) item;

        // Support, assets and templates rows are shown or removed (GONE) on every reformat from
        // the presenter's current permissions. onPermissionsUpdated reruns this for each row.
        if (link.mItemId == NAVDRAWER_ITEM_SUPPORT) {
            int visible = getPresenter().hasSupportPermission() ? View.VISIBLE : View.GONE;
            view.setVisibility(visible);
        } else if (link.mItemId == NAVDRAWER_ITEM_ASSETS) {
            int visible = getPresenter().hasAccessAssetPermission() ? View.VISIBLE : View.GONE;
            view.setVisibility(visible);
        } else if (link.mItemId == NAVDRAWER_ITEM_TEMPLATES) {
            int visible = getPresenter().hasAccessTemplatePermission() ? View.VISIBLE : View.GONE;
            view.setVisibility(visible);
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView titleView = (TextView) view.findViewById(R.id.title);

        // The assets row is skipped because its title comes from setFolder through
        // mNavDrawerAssetsTitle. Writing its empty mTitle here would clear that text.
        if (link.mTitleRes == 0 && link.mItemId != NAVDRAWER_ITEM_ASSETS) {
            HeapInternal.suppress_android_widget_TextView_setText(titleView, link.mTitle);
        }

        // Selection is shown by the selected state of the icon and title, which drawables and
        // colour lists can react to.
        iconView.setSelected(isSelected);
        titleView.setSelected(isSelected);
    }

    /**
     * The default is "no item", which makes setupNavDrawer remove the drawer. Drawer screens
     * override this with their own item id.
     */
    protected int getSelfNavDrawerItem() {
        return NAVDRAWER_ITEM_INVALID;
    }

    /**
     * Assets, inspections and templates start the target and finish this screen, so moving between
     * them does not build a back stack. Settings starts on top of this screen and keeps it.
     */
    void goToNavDrawerItem(int item) {
        Intent intent;
        switch (item) {
            case NAVDRAWER_ITEM_FOLDER:
                showFolderSelectionDialog();
                break;
            case NAVDRAWER_ITEM_ASSETS:
                // Clearing the title before leaving keeps the old title from showing while the
                // screen goes away.
                setTitle("");
                intent = new Intent(this, AssetsActivity.class);
                // Hook for subclasses to add extras before launch. The base version adds nothing.
                onPrepareNavLinkIntent(intent);
                startActivity(intent);
                finish();
                break;
            case NAVDRAWER_ITEM_INSPECTIONS:
                setTitle("");
                intent = new Intent(this, InspectionsActivity.class);
                onPrepareNavLinkIntent(intent);
                startActivity(intent);
                finish();
                break;
            case NAVDRAWER_ITEM_TEMPLATES:
                setTitle("");
                intent = new Intent(this, TemplatesActivity.class);
                onPrepareNavLinkIntent(intent);
                startActivity(intent);
                finish();
                break;
            case NAVDRAWER_ITEM_CLOUD:
                showSyncStatusDialog();
                break;
            case NAVDRAWER_ITEM_SUPPORT:
                IntercomUtil.displayMessenger();
                break;
            case NAVDRAWER_ITEM_SETTINGS:
                setTitle("");
                intent = new Intent(this, HIPreferencesActivity.class);
                onPrepareNavLinkIntent(intent);
                startActivity(intent);
                break;
            case NAVDRAWER_ITEM_LOG_OUT:
                new AlertDialogFragmentBuilder(LOG_OUT_CONFIRM)
                        .messageRes(R.string.dialog_confirm_log_out_message)
                        .negativeButtonRes(R.string.cancel)
                        .positiveButtonRes(R.string.ok)
                        .build().show(getSupportFragmentManager(), null);
                break;
        }
    }

    protected boolean hasAnimatedNavigationIcon() {
        return true;
    }

    /**
     * The drawer screens start with the burger, which opens the drawer.
     */
    @Override
    protected IconState getNavigationIconState() {
        return IconState.BURGER;
    }

    protected boolean isNavDrawerOpen() {
        return mSlidingPaneLayout != null && mSlidingPaneLayout.isOpen();
    }

    private boolean isSeparator(NavDrawerItem item) {
        return item instanceof NavDrawerSeparator;
    }

    /**
     * position is the running index from createNavDrawerItems. It is compared with
     * getSelfNavDrawerItem and with NAVDRAWER_ITEM_ASSETS, which only works because positions
     * equal item ids in populateNavDrawer.
     */
    private View makeNavDrawerItem(NavDrawerItem navItem, int position, ViewGroup container) {
        boolean isSelected = getSelfNavDrawerItem() == position;
        boolean isSeparator = isSeparator(navItem);

        int layoutToInflate = isSeparator ? R.layout.navdrawer_separator : R.layout.navdrawer_item;
        // Inflated with its container as parent for layout params but not attached.
        // createNavDrawerItems adds it afterwards.
        View view = getLayoutInflater().inflate(layoutToInflate, container, false);

        if (isSeparator) {
            UIUtils.setAccessibilityIgnore(view);
        } else if (navItem instanceof NavDrawerLink) {
            NavDrawerLink navSelectorItem = (NavDrawerLink) navItem;
            final ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            final TextView titleView = (TextView) view.findViewById(R.id.title);

            // The assets title view is remembered so setFolder can write the folder's asset type
            // string into it later.
            if (position == NAVDRAWER_ITEM_ASSETS) {
                mNavDrawerAssetsTitle = titleView;
            }

            iconView.setImageResource(navSelectorItem.mIconRes);

            if (navSelectorItem.mTitleRes != 0) {
                HeapInternal.suppress_android_widget_TextView_setText(titleView, getString(navSelectorItem.mTitleRes));
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(titleView, navSelectorItem.mTitle);
            }

            formatNavDrawerItem(view, navItem, isSelected);

            // Mirrors the finger-down state onto the icon and title, which are not pressed on
            // their own when the row is. It returns false so the click listener below still fires.
            view.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        titleView.setPressed(true);
                        iconView.setPressed(true);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        titleView.setPressed(false);
                        iconView.setPressed(false);
                        break;
                }

                titleView.invalidate();
                iconView.invalidate();
                return false;
            });

            // The tap is passed to the HeapInternal capture call before the drawer logic runs.
            view.setOnClickListener(v -> {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                onNavDrawerActivityItemClicked(navSelectorItem);
            });
        }
        return view;
    }

    public void onPrepareNavLinkIntent(Intent intent) {
    }

    void onNavDrawerActivityItemClicked(NavDrawerLink link) {
        // Tapping the current screen's own row closes the drawer and returns the screen to its
        // root view instead of relaunching it.
        if (link.mItemId == getSelfNavDrawerItem()) {
            closeNavDrawer();

            // Checked right after closePane: while the pane still reports open, showRootView is
            // posted 300 ms later, otherwise it runs at once.
            if (isNavDrawerOpen()) {
                mUiHandler.postDelayed(BaseDrawerActivity.this::showRootView, NAVDRAWER_LAUNCH_DELAY);
            } else {
                showRootView();
            }
            return;
        }

        // since it's not the current item, we have some work to do...
        if (isNavDrawerOpen()) {
            // if the drawer is not closed yet, a delayed launch waits for it to close.
            if (link.mDelayLaunch) {
                mUiHandler.postDelayed(() -> {
                    goToNavDrawerItem(link.mItemId);
                }, NAVDRAWER_LAUNCH_DELAY);

                if (link.mSelectable) {
                    setSelectedNavDrawerItem(link);
                }

                if (link.mFadeOutMain) {
                    View main_content = findViewById(R.id.main_content);
                    if (main_content != null) {
                        main_content.animate().alpha(0f).setDuration(MAIN_CONTENT_FADEOUT_DURATION);
                    }
                }
            } else {
                goToNavDrawerItem(link.mItemId);
            }
        } else {
            // When the drawer is already closed, navigation waits only the 150 ms fade-out and not
            // the 300 ms close delay.
            mUiHandler.postDelayed(() -> {
                goToNavDrawerItem(link.mItemId);
            }, MAIN_CONTENT_FADEOUT_DURATION);

            if (link.mSelectable) {
                setSelectedNavDrawerItem(link);
            }
            if (link.mFadeOutMain) {
                View main_content = findViewById(R.id.main_content);
                if (main_content != null) {
                    main_content.animate().alpha(0f).setDuration(MAIN_CONTENT_FADEOUT_DURATION);
                }
            }
        }
        // Runs on every path except the own-item case, which already closed the drawer and
        // returned.
        closeNavDrawer();
    }

    protected void onNavDrawerSlide(float offset) {
        if (hasAnimatedNavigationIcon()) {
            // Example: while opening, slideOffset 0.25 gives 0.25. Once open, closing from
            // slideOffset 0.25 gives 1.75, so closing continues from 1 toward 2 instead of running
            // the opening range backwards.
            mMaterialMenu.setTransformationOffset(
                    AnimationState.BURGER_ARROW,
                    isNavDrawerOpen() ? 2 - offset : offset);
        }
    }

    protected void onNavDrawerStateChanged(boolean isOpen) {
        if (hasAnimatedNavigationIcon()) {
            // Sets the icon to the end state the slide animation was heading for once the pane
            // settles.
            mMaterialMenu.setState(isOpen ? IconState.ARROW : IconState.BURGER);
        }
    }

    private void openNavDrawer() {
        if (mSlidingPaneLayout != null) {
            mSlidingPaneLayout.openPane();
        }
    }

    /**
     * Both lists are cleared first so a repeated setup does not duplicate rows. Positions depend
     * on this add order, so it must stay in step with the NAVDRAWER_ITEM constants.
     */
    private void populateNavDrawer() {
        mNavDrawerItemsTop.clear();
        mNavDrawerItemsBottom.clear();

        mFolderLink = new NavDrawerLink(NAVDRAWER_ITEM_FOLDER, getString(R.string.text_select_folder), R.drawable.ic_folder_white_24dp,
                false, true, true);
        mNavDrawerItemsTop.add(mFolderLink);
        // The assets link starts with an empty title, and setFolder fills it with the folder's
        // asset type string.
        mNavDrawerItemsTop.add(new NavDrawerLink(NAVDRAWER_ITEM_ASSETS, "", R.drawable.ic_local_offer_white_24dp,
                true, true, true));
        // Inspections and templates use the plural form for a quantity of 0 as a fixed literal
        // title.
        mNavDrawerItemsTop.add(new NavDrawerLink(NAVDRAWER_ITEM_INSPECTIONS, getResources().getQuantityString(R.plurals.inspections, 0),
                R.drawable.ic_assignment_white_24dp, true, true, true));
        mNavDrawerItemsTop.add(new NavDrawerLink(NAVDRAWER_ITEM_TEMPLATES, getResources().getQuantityString(R.plurals.templates, 0),
                R.drawable.ic_assignment_dark_white_24dp, true, true, true));
        mNavDrawerItemsTop.add(new NavDrawerLink(NAVDRAWER_ITEM_CLOUD, R.string.text_last_sync, R.drawable.ic_cloud_off_white_24dp,
                false, false, false));
        mNavDrawerItemsBottom.add(new NavDrawerLink(NAVDRAWER_ITEM_SUPPORT, R.string.title_support, R.drawable.ic_help_white_24dp,
                false, false, false));
        mNavDrawerItemsBottom.add(new NavDrawerLink(NAVDRAWER_ITEM_SETTINGS, R.string.menu_settings, R.drawable.ic_settings_white_24dp,
                false, false, false));
        mNavDrawerItemsBottom.add(new NavDrawerLink(NAVDRAWER_ITEM_LOG_OUT, R.string.menu_log_out, R.drawable.ic_input_white_24dp,
                false, false, true));

        createNavDrawerItems();
    }

    /**
     * Redraws every link row with selection true only where its id equals the given link's. Rows
     * are reformatted, not rebuilt, so permission visibility is applied again as well.
     */
    private void setSelectedNavDrawerItem(NavDrawerLink link) {
        if (mNavDrawerItemViewsTop != null) {
            for (int i = 0; i < mNavDrawerItemViewsTop.length; i++) {
                // The size check keeps an index that the array has but the list lacks from causing
                // a lookup error.
                if (i < mNavDrawerItemsTop.size()) {
                    NavDrawerItem item = mNavDrawerItemsTop.get(i);
                    if (item instanceof NavDrawerLink) {
                        NavDrawerLink selectableItem = (NavDrawerLink) item;
                        formatNavDrawerItem(mNavDrawerItemViewsTop[i], item, link.mItemId == selectableItem.mItemId);
                    }
                }
            }
        }
        if (mNavDrawerItemViewsBottom != null) {
            for (int i = 0; i < mNavDrawerItemViewsBottom.length; i++) {
                if (i < mNavDrawerItemsBottom.size()) {
                    NavDrawerItem item = mNavDrawerItemsBottom.get(i);
                    if (item instanceof NavDrawerLink) {
                        NavDrawerLink selectableItem = (NavDrawerLink) item;
                        formatNavDrawerItem(mNavDrawerItemViewsBottom[i], item, link.mItemId == selectableItem.mItemId);
                    }
                }
            }
        }
    }

    private void setupNavDrawer() {
        // Read before any views are touched, because the whole drawer setup branches on it.
        final int myItemId = getSelfNavDrawerItem();
        mSlidingPaneLayout = (SlidingPaneLayout) findViewById(R.id.drawer_layout);
        if (mSlidingPaneLayout != null) {
            // A transparent fade colour leaves the main content undimmed while the pane is open.
            mSlidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);
            View drawerFrame = mSlidingPaneLayout.findViewById(R.id.navdrawer);

            // Activities that do not name a nav item get no drawer at all: the drawer frame is
            // detached and mSlidingPaneLayout is cleared. isNavDrawerOpen then always returns
            // false, and closeNavDrawer and openNavDrawer do nothing.
            if (myItemId == NAVDRAWER_ITEM_INVALID) {
                if (drawerFrame != null) {
                    ((ViewGroup) drawerFrame.getParent()).removeView(drawerFrame);
                }
                mSlidingPaneLayout = null;
            } else {
                mSlidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        onNavDrawerSlide(slideOffset);
                    }

                    @Override
                    public void onPanelOpened(View panel) {
                        onNavDrawerStateChanged(true);
                    }

                    @Override
                    public void onPanelClosed(View panel) {
                        // A one-shot action: it runs once after the close animation, then is
                        // cleared so the next close does not repeat it.
                        if (mDeferredOnDrawerClosedRunnable != null) {
                            mDeferredOnDrawerClosedRunnable.run();
                            mDeferredOnDrawerClosedRunnable = null;
                        }

                        onNavDrawerStateChanged(false);
                    }
                });
                populateNavDrawer();
            }
        }
    }

    public void showFolderSelectionDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SELECT_FOLDER_TAG);
        // A new dialog is only shown when no fragment with this tag is added, so repeated taps or
        // callbacks do not stack copies.
        if (fragment == null || !fragment.isAdded()) {
            SelectFolderDialogFragment.newInstance(getAccount(), getFolderId())
                    .show(getSupportFragmentManager(), SELECT_FOLDER_TAG);
        }
    }

    public void showSyncStatusDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SYNC_TAG);
        if (fragment == null || !fragment.isAdded()) {
            // The builder gets the account and false. The same tag check as the folder dialog
            // prevents duplicates.
            new PendingSyncDialogFragmentBuilder(getAccount(), false)
                    .build()
                    .show(getSupportFragmentManager(), SYNC_TAG);
        }
    }

    public void onPermissionsUpdated() {
        // Rebuilds visibility and selection from current permissions. It assumes the drawer views
        // already exist.
        reformatNavItems();
    }

    private void signOut() {
        // The presenter signs out before the login screen is started, and finish comes first so
        // this screen is not kept behind it.
        getPresenter().signOut();
        setTitle("");
        finish();
        Intent intent = new Intent(this, AuthenticatorActivity.class);
        // Passed to the authenticator screen as a flag to launch the start activity after login.
        intent.putExtra("launch_start_activity", true);
        startActivity(intent);
    }

}
