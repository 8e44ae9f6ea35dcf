/*
 * Base repository that hands out one shared row adapter for content-provider MIME types and builds
 * concrete model objects for model interfaces. Encryption and export are not supported.
 * supportsEncryption and isEncrypted report false, while setSecret, encrypt, hasSecret and export
 * throw IllegalStateException, so callers should check the flags first. isReady is always true and
 * onDestroy does nothing, so no setup or teardown order is needed.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository;

import com.fernandocejas.arrow.checks.Preconditions;
import com.caldedor.core.impl.infrastructure.model.AssetImpl;
import com.caldedor.core.impl.infrastructure.model.BusinessReleaseFlagImpl;
import com.caldedor.core.impl.infrastructure.model.FolderImpl;
import com.caldedor.core.impl.infrastructure.model.InspectionImpl;
import com.caldedor.core.impl.infrastructure.model.ItemImpl;
import com.caldedor.core.impl.infrastructure.model.ReportImpl;
import com.caldedor.core.impl.infrastructure.model.ReportShareImpl;
import com.caldedor.core.impl.infrastructure.model.ReportTypeImpl;
import com.caldedor.core.impl.infrastructure.model.ReportTypePresetImpl;
import com.caldedor.core.impl.infrastructure.model.ReportWorkflowImpl;
import com.caldedor.core.impl.infrastructure.model.SectionImpl;
import com.caldedor.core.impl.infrastructure.model.SignatoryImpl;
import com.caldedor.core.impl.infrastructure.model.SnapTextImpl;
import com.caldedor.core.impl.infrastructure.model.TemplateImpl;
import com.caldedor.core.impl.infrastructure.model.UserImpl;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportShare;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.Section;
import com.caldedor.core.model.Signatory;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.HPYContract;

import java.io.File;

public abstract class BaseModelRepository implements ModelRepository {
    /**
     * A single raw-typed instance is shared by every call to getModelAdapter, whatever model type
     * is asked for.
     */
    private final static ModelAdapter<? extends RepositoryObject> MODEL_ADAPTER = new BaseModelAdapter();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends RepositoryObject<T>> ModelAdapter<T> getModelAdapter(String type, Class<T> cls) {
        // Directory and single-item MIME types both get the same adapter, and cls plays no part.
        // For example, "vnd.android.cursor.item/vnd.x" returns the adapter, "text/plain" throws
        // IllegalArgumentException, and a null type throws NullPointerException from startsWith.
        if (type.startsWith("vnd.android.cursor.dir/vnd.")) {
            // This unchecked cast works because the adapter only calls RepositoryObject and
            // SyncableRepositoryObject methods, never anything specific to T.
            return (ModelAdapter<T>)MODEL_ADAPTER;
        } else if (type.startsWith("vnd.android.cursor.item/vnd.")) {
            return (ModelAdapter<T>)MODEL_ADAPTER;
        } else {
            throw new IllegalArgumentException("Illegal MIME type: " + type);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T newInstance(Class<T> cls) {
        Preconditions.a(cls);
        Object model;
        // Matching uses exact Class equality against the interfaces. Passing FolderImpl.class
        // instead of Folder.class falls through to the exception. Each call builds a new object.
        if (cls.equals(Folder.class)) {
            model = new FolderImpl();
        } else if (cls.equals(User.class)) {
            model = new UserImpl();
        } else if (cls.equals(Asset.class)) {
            model = new AssetImpl();
        } else if (cls.equals(Template.class)) {
            model = new TemplateImpl();
        } else if (cls.equals(Report.class)) {
            model = new ReportImpl();
        } else if (cls.equals(Inspection.class)) {
            model = new InspectionImpl();
        } else if (cls.equals(ReportType.class)) {
            model = new ReportTypeImpl();
        } else if (cls.equals(ReportShare.class)) {
            model = new ReportShareImpl();
        } else if (cls.equals(SnapText.class)) {
            model = new SnapTextImpl();
        } else if (cls.equals(ReportTypePreset.class)) {
            model = new ReportTypePresetImpl();
        } else if (cls.equals(Item.class)) {
            model = new ItemImpl();
        } else if (cls.equals(Section.class)) {
            model = new SectionImpl();
        } else if (cls.equals(Signatory.class)) {
            model = new SignatoryImpl();
        } else if (cls.equals(ReportWorkflow.class)) {
            model = new ReportWorkflowImpl();
        } else if (cls.equals(HPYContract.BusinessReleaseFlag.class)) {
            model = new BusinessReleaseFlagImpl();
        } else {
            throw new IllegalArgumentException("Cannot create instance of: " + cls);
        }
        // The cast is unchecked. It holds only because each branch above builds the Impl that
        // belongs to the class it matched.
        return (T)model;
    }

    /**
     * setSecret throws instead of returning false, so a false from supportsEncryption is the only
     * signal a caller gets ahead of time.
     */
    @Override
    public boolean setSecret(String secret) {
        throw new IllegalStateException("Encryption not supported");
    }

    @Override
    public void encrypt(String secret) {
        throw new IllegalStateException("Encryption not supported");
    }

    @Override
    public boolean supportsEncryption() {
        return false;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    /**
     * This also throws instead of answering, unlike isEncrypted, which returns false.
     */
    @Override
    public boolean hasSecret() {
        throw new IllegalStateException("Encryption not supported");
    }

    @Override
    public void onDestroy() {
        // nothing to do
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * There is no fallback: any export request fails with IllegalStateException.
     */
    @Override
    public void export(File file) {
        throw new IllegalStateException("Exporting not supported");
    }
}
