/*
 * Lists every class that a content component can inject, each as a Dagger members-injection method
 * that sets the target's @Inject fields and calls its @Inject methods from the content component's
 * bindings and those of AppComponent. Each listed class's dependencies must be bindable there or
 * the build fails. Activities, fragments, presenters, adapters, the provider, the sync adapter and
 * the application share one list, so one built component serves all of them.
 */
package com.caldedor.mildred;

import com.caldedor.mildred.auth.AuthenticatorActivity;
import com.caldedor.mildred.auth.AuthenticatorActivityPresenter;
import com.caldedor.mildred.auth.HIAccountAuthenticator;
import com.caldedor.mildred.prefs.HpyPreferenceFragment;
import com.caldedor.mildred.provider.HpyContentProvider;
import com.caldedor.mildred.rn.HPYNativeModule;
import com.caldedor.mildred.singleinspection.SingleInspectionStartActivity;
import com.caldedor.mildred.singleinspection.SingleInspectionStartPresenter;
import com.caldedor.mildred.singleinspection.SingleInspectionSyncActivity;
import com.caldedor.mildred.singleinspection.SingleInspectionSyncPresenter;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;
import com.caldedor.mildred.sync.HISyncAdapter;
import com.caldedor.mildred.ui.AssetDetailActivity;
import com.caldedor.mildred.ui.AssetsActivity;
import com.caldedor.mildred.ui.HIPreferencesActivity;
import com.caldedor.mildred.ui.HPYCameraActivity;
import com.caldedor.mildred.ui.InitialSetupActivity;
import com.caldedor.mildred.ui.InitializeReactActivity;
import com.caldedor.mildred.ui.InspectionDetailActivity;
import com.caldedor.mildred.ui.InspectionsActivity;
import com.caldedor.mildred.ui.ReportPreviewActivity;
import com.caldedor.mildred.ui.StartActivity;
import com.caldedor.mildred.ui.TemplatesActivity;
import com.caldedor.mildred.ui.adapter.InspectionDetailAdapter;
import com.caldedor.mildred.ui.adapter.PhotoAdapter;
import com.caldedor.mildred.ui.adapter.SectionAdapter;
import com.caldedor.mildred.ui.controller.AddEditAssetPresenter;
import com.caldedor.mildred.ui.controller.AddInspectionPresenter;
import com.caldedor.mildred.ui.controller.AddReportPresenter;
import com.caldedor.mildred.ui.controller.AddSignatoriesPresenter;
import com.caldedor.mildred.ui.controller.AssetDetailPresenter;
import com.caldedor.mildred.ui.controller.AssetsPresenter;
import com.caldedor.mildred.ui.controller.CustomScorePresenter;
import com.caldedor.mildred.ui.controller.DrawSignaturesPresenter;
import com.caldedor.mildred.ui.controller.EditCommentsPresenter;
import com.caldedor.mildred.ui.controller.InspectionDetailPresenter;
import com.caldedor.mildred.ui.controller.InspectionReportsPresenter;
import com.caldedor.mildred.ui.controller.InspectionsPresenter;
import com.caldedor.mildred.ui.controller.PendingSyncPresenter;
import com.caldedor.mildred.ui.controller.ReportPreviewPresenter;
import com.caldedor.mildred.ui.controller.SelectFolderPresenter;
import com.caldedor.mildred.ui.controller.SelectReportPresetPresenter;
import com.caldedor.mildred.ui.controller.TemplatesPresenter;
import com.caldedor.mildred.ui.dialog.AddReportDialogFragment;
import com.caldedor.mildred.ui.dialog.PhotoDialogFragment;
import com.caldedor.mildred.ui.dialog.SelectFolderDialogFragment;
import com.caldedor.mildred.ui.dialog.SelectReportPresetDialogFragment;
import com.caldedor.mildred.uri.InspectUriActivity;

/**
 * The injection targets of a content component.
 */
public interface AppContentComponentBase {
    /**
     * Dagger picks the method by the argument's static type: an object passed as a supertype gets
     * only that supertype's members, so each concrete class is listed itself.
     */
    void inject(AddEditAssetPresenter target);

    void inject(AddInspectionPresenter target);

    void inject(AddReportDialogFragment target);

    /**
     * A presenter that its activity or fragment makes with new gets nothing from that host's
     * injection and needs its own call like this one.
     */
    void inject(AddReportPresenter target);

    void inject(AddSignatoriesPresenter target);

    void inject(AssetDetailActivity target);

    void inject(AssetDetailPresenter target);

    void inject(AssetsActivity target);

    void inject(AssetsPresenter target);

    void inject(AuthenticatorActivity target);

    void inject(AuthenticatorActivityPresenter target);

    void inject(CustomScorePresenter target);

    void inject(DrawSignaturesPresenter target);

    void inject(EditCommentsPresenter target);

    void inject(FirebaseInstanceIdService target);

    void inject(HIAccountAuthenticator target);

    /**
     * The application too is injected from a content component, since AppComponent has no inject
     * methods of its own.
     */
    void inject(HIApplication target);

    /**
     * Nested classes are listed by their own type; injecting the outer class does not reach them.
     */
    void inject(HIApplication.MigrateSingleInspectionPreferences target);

    void inject(HIPreferencesActivity target);

    void inject(HISyncAdapter target);

    void inject(HPYCameraActivity target);

    void inject(HPYNativeModule target);

    void inject(HpyContentProvider target);

    void inject(HpyPreferenceFragment.SyncPoliciesFragment target);

    void inject(HpyPreferenceFragment.UploadDataFragment target);

    void inject(InitialSetupActivity target);

    void inject(InitializeReactActivity target);

    void inject(InspectUriActivity target);

    void inject(InspectionDetailActivity target);

    /**
     * Adapters are listed too; building one with new does not inject it, so its owner has to pass
     * it here.
     */
    void inject(InspectionDetailAdapter target);

    void inject(InspectionDetailPresenter target);

    void inject(InspectionReportsPresenter target);

    void inject(InspectionsActivity target);

    void inject(InspectionsPresenter target);

    void inject(PendingSyncPresenter target);

    void inject(PhotoAdapter target);

    void inject(PhotoDialogFragment target);

    void inject(ReportPreviewActivity target);

    void inject(ReportPreviewPresenter target);

    void inject(SectionAdapter target);

    void inject(SelectFolderDialogFragment target);

    void inject(SelectFolderPresenter target);

    void inject(SelectReportPresetDialogFragment target);

    void inject(SelectReportPresetPresenter target);

    void inject(SingleInspectionStartActivity target);

    void inject(SingleInspectionStartPresenter target);

    void inject(SingleInspectionSyncActivity target);

    void inject(SingleInspectionSyncPresenter target);

    /**
     * The three SingleInspectionUtil helpers each need their own call; the util class itself is
     * provided by AppModule, not injected here.
     */
    void inject(SingleInspectionUtil.InspectionHolder target);

    void inject(SingleInspectionUtil.SingleInspectionDiscardAction target);

    void inject(SingleInspectionUtil.SingleInspectionLoaderAction target);

    void inject(StartActivity target);

    void inject(TemplatesActivity target);

    void inject(TemplatesPresenter target);
}
