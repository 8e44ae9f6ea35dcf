/*
 * Keeps the whole model in hash maps and serves the same query, insert, update and delete calls a
 * database-backed repository would. Folders, users and the two-way folder-user links live in maps
 * on the repository; every other model type lives in per-folder maps inside MemoryFolderImpl. Each
 * call turns its selection into a key-value map with HPYContract.getSelectionIndexes, finds the
 * folder by folder_id, and then works on one object by hi_id or on all objects of that kind.
 * Queries hand their results to the static create*Cursor builders, which produce MatrixCursors.
 * Assets, inspections and reports also keep cross-indexes: an asset's inspections, an inspection's
 * reports, and each inspection's copy of its asset's data, which inserts, updates and deletes keep
 * in step. Any call that names a folder needs that folder inserted first.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.impl.infrastructure.model.AssetImpl;
import com.caldedor.core.impl.infrastructure.model.FolderImpl;
import com.caldedor.core.impl.infrastructure.model.InspectionImpl;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;
import com.caldedor.core.infrastructure.repository.TransactionListener;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.ReleaseFlag;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportShare;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.ContentValuesUtil;
import com.caldedor.core.model.contract.HPYContract;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Stores data in collections.
 */
public class MemoryModelRepository extends BaseModelRepository {

    /**
     * Matches a whole string that begins and ends with a double quote and captures the text
     * between them. For example "\"abc\"" matches with group 1 = abc, while a bare pair of quotes
     * does not match because .+ needs at least one character.
     */
    public static final Pattern START_END_QUOTE = Pattern.compile("^\"(.+)\"$");

    /**
     * Keyed by folder id. Folders made through newInstance are MemoryFolderImpl instances, which
     * getMemoryFolder relies on when it casts them back.
     */
    protected Map<String, Folder> mFolders = new HashMap<String,Folder>();
    protected Map<String, User> mUsers = new HashMap<String,User>();

    /**
     * Folder id to the ids of its users; mUserFolders holds the same links the other way round.
     * insertFolderUser appends to both lists without checking for an existing entry.
     */
    protected Map<String, List<String>>mFolderUsers = new HashMap<String,List<String>>();
    protected Map<String, List<String>>mUserFolders = new HashMap<String,List<String>>();

    /**
     * Nothing to set up, since every map is built when the fields are initialised; the context is
     * not used.
     */
    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the maps are nulled, any later query, insert or delete on this instance throws
        // NullPointerException, so the repository cannot be used again after onDestroy.
        mFolders = null;
        mUsers = null;
        mFolderUsers = null;
        mUserFolders = null;
    }

    @Override
    public Cursor queryFolders(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A raw List lets Folder values be passed to createCursor's generic parameter without a
        // cast.
        List folders = new ArrayList<>();
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String hi_id = selections.get("hi_id");
        if (hi_id != null) {
            // A hi_id lookup takes priority over user_id. An unknown id puts null in the singleton
            // list, and createCursor skips nulls, so the result is an empty cursor rather than an
            // error.
            folders = Collections.singletonList(mFolders.get(hi_id));
        } else {
            String user_id = selections.get("user_id");
            // With no user_id in the selection, containsKey(null) is false on this HashMap and the
            // cursor is empty. Folder ids still listed after their folder was removed map to null
            // here and are skipped when the cursor is built.
            if (mUserFolders.containsKey(user_id)) {
                for(String folder_id : mUserFolders.get(user_id)) {
                    folders.add(mFolders.get(folder_id));
                }
            }
        }
        // The folders come back as _id, hi_id and data rows only; the projection and sortOrder
        // arguments are not applied.
        return createCursor(folders);
    }

    @Override
    public Cursor queryUsers(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List users = new ArrayList<>();
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String hi_id = selections.get("hi_id");
        if (hi_id != null) {
            // Mirrors queryFolders: one user by hi_id, otherwise every user linked to folder_id,
            // in the order the links were inserted.
            users = Collections.singletonList(mUsers.get(hi_id));
        } else {
            String folder_id = selections.get("folder_id");
            // A folder with no link list, or no folder_id at all, gives an empty cursor. Ids of
            // users removed by deleteUsers still resolve to null and are dropped by createCursor.
            if (mFolderUsers.containsKey(folder_id)) {
                for(String user_id : mFolderUsers.get(folder_id)) {
                    users.add(mUsers.get(user_id));
                }
            }
        }
        return createCursor(users);
    }

    @Override
    public Cursor queryUserFolders(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        String folder_id;
        String user_id;
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        // Each row is one link with its two ids. For example, after linking (f1,u1) and (f1,u2),
        // selecting folder_id=f1 yields [f1,u1] and [f1,u2], while selecting user_id=u1 yields
        // [f1,u1].
        MatrixCursor mc = new MatrixCursor(new String[] { "folder_id", "user_id" });
        // folder_id is checked first, so a selection naming both ids lists the folder's users. The
        // chosen id must already have a link list from insertFolderUser. If neither key is
        // present, c stays null and null is returned.
        if (selections.containsKey("folder_id")) {
            folder_id = selections.get("folder_id");
            for (String id : mFolderUsers.get(folder_id)) {
                mc.addRow(new Object[] {folder_id, id });
            }
            c = mc;
        } else if (selections.containsKey("user_id")) {
            user_id = selections.get("user_id");
            for (String id : mUserFolders.get(user_id)) {
                mc.addRow(new Object[] {id, user_id });
            }
            c = mc;
        }

        return c;
    }

    @Override
    public Cursor queryAssets(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        if (selection.contains("filter")) {
            if (!Strings.c(sortOrder)) {
                sortOrder = "a."+sortOrder;
            }
            Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
            String filter = selections.get("filter");
            String folder_id = selections.get("folder_id");
        } else {
            // Without a filter term, one asset by hi_id or every asset of the folder is returned.
            // The folder named by folder_id must exist.
            Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
            MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
            List models = new ArrayList<>();
            String hi_id = selections.get("hi_id");

            if ( hi_id != null) {
                // An unknown hi_id adds null to the list, and createSyncableCursor skips it,
                // giving an empty cursor.
                models.add(folder.mAssets.get(hi_id));
            } else {
                for (Asset asset : folder.mAssets.values()) {
                    models.add(asset);
                }
            }
            // Asset rows use the shared eight syncable columns; ordering follows HashMap
            // iteration, since sortOrder is not applied on this path.
            c = createSyncableCursor(models);
        }
        return c;
    }

    @Override
    public Cursor queryInspections(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
        List<Inspection> models = new ArrayList<>();
        String hi_id = selections.get("hi_id");
        // One inspection by hi_id, else all of the folder's inspections. Rows carry the extra
        // asset_id and asset_data columns, so the inspection's stored copy of its asset's data is
        // returned without a second lookup.
        if ( hi_id != null) {
            models.add(folder.mInspections.get(hi_id));
        } else {
            for (Inspection obj : folder.mInspections.values()) {
                models.add(obj);
            }
        }
        return createInspectionCursor(models);
    }

    @Override
    public Cursor queryTemplates(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
        List models = new ArrayList<>();
        String hi_id = selections.get("hi_id");
        // Templates follow the same hi_id-or-all rule and come back as plain syncable rows.
        if ( hi_id != null) {
            models.add(folder.mTemplates.get(hi_id));
        } else {
            for (Template obj : folder.mTemplates.values()) {
                models.add(obj);
            }
        }
        return createSyncableCursor(models);
    }

    @Override
    public Cursor queryReports(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
        List<Report> models = new ArrayList<>();
        String hi_id = selections.get("hi_id");
        String iid = selections.get("inspection_id");
        // Three cases, checked in order: hi_id returns that one report; otherwise inspection_id
        // returns the reports indexed under that inspection; otherwise all of the folder's reports
        // are returned. For example, a selection with both hi_id=r1 and inspection_id=i1 returns
        // only r1.
        if ( hi_id != null) {
            models.add(folder.mReports.get(hi_id));
        } else {
            if (iid != null) {
                // The inspection named by inspection_id must exist in the folder. Its index holds
                // only reports linked by insertReport or insertInspection.
                models.addAll(((MemoryInspectionImpl)folder.mInspections.get(iid)).mReports.values());
            } else {
                models.addAll(folder.mReports.values());
            }
        }
        return createReportCursor(models);
    }


    @Override
    public Cursor queryReportShares(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Cursor queryReportWorkflows(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
        List models = new ArrayList<>();
        String hi_id = selections.get("hi_id");
        // Workflows are looked up by hi_id or returned in full.
        if ( hi_id != null) {
            models.add(folder.mReportWorkflows.get(hi_id));
        } else {
            models.addAll(folder.mReportWorkflows.values());
        }
        return createSyncableCursor(models);
    }

    @Override
    public Cursor queryReportTypes(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
        List models = new ArrayList<>();
        String hi_id = selections.get("hi_id");
        String layout = selections.get("layout");
        // hi_id takes priority over layout. With a layout, only report types whose getLayout()
        // equals it exactly (case-sensitive) are kept. For example, with types using layouts grid,
        // list and grid, layout=grid keeps two.
        if ( hi_id != null) {
            models.add(folder.mReportTypes.get(hi_id));
        } else if(layout != null){
            try {
                final List<ReportType> reportTypeList =   selectWhere(folder.mReportTypes.values(), reportType -> {
                    return reportType.getLayout().equals(layout);
                });
                models.addAll(reportTypeList);
            } catch (Exception e) {
                Timber.d(e, e.getMessage());
                models = null;
            }
        } else {
            models.addAll(folder.mReportTypes.values());
        }
        return createSyncableCursor(models);
    }

    @Override
    public Cursor querySnapTexts(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
        List models = new ArrayList<>();
        String hi_id = selections.get("hi_id");
        // Snap texts follow the hi_id-or-all rule.
        if ( hi_id != null) {
            models.add(folder.mSnapTexts.get(hi_id));
        } else {
            models.addAll(folder.mSnapTexts.values());
        }
        return createSyncableCursor(models);
    }

    @Override
    public Cursor queryBusinessReleaseFlags(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        MemoryFolderImpl folder = getMemoryFolder(selections.get("folder_id"));
        Map<String, Map<String,Boolean>> models = new HashMap<String,Map<String,Boolean>>();
        // The flag entry is looked up with the business_ID value as its key, so business_ID must
        // be a key in this folder's mReleaseFlags. Without business_ID the map stays empty and the
        // cursor has no rows.
        String business = selections.get("business_ID");
        if (business != null) {
            models.put(folder.mReleaseFlags.get(business).getBusinessId(), folder.mReleaseFlags.get(business).getReleaseFlags());
        }
        return createFlagsCursor(models);
    }

    /**
     * queryBusinessReleaseFlags passes at most one entry, which yields one row: _id from the flag
     * map's hashCode, the business id, and the flag map. Checked and unchecked failures are
     * rethrown as RuntimeException, so callers need not declare exceptions.
     */
    public static <T extends RepositoryObject<T>> Cursor createFlagsCursor(Map<String, Map<String,Boolean>> models) {
        try {
            // Each row holds the flag map object itself in a third value, in the data column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "business_ID", "data"}, models.size());
            for (String business : models.keySet()) {
                for (final Map<String,Boolean> values : models.values()) {
                    cursor.addRow(new Object[]{
                            values.hashCode(),
                            business,
                            values});
                }
            }
            return cursor;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds _id, hi_id and data rows for non-syncable objects, using the object's own hashCode as
     * _id. Null entries are skipped: a list of [folderA, null] gives one row. The size passed in
     * is only a capacity hint for the MatrixCursor.
     */
    public static <T extends RepositoryObject<T>> Cursor createCursor(List<T> models) {
        try {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "hi_id", "data"}, models.size());
            for (T object : models) {
                if (object != null) {
                    cursor.addRow(new Object[]{
                            object.hashCode(),
                            object.getId(),
                            object.getData()});
                }
            }
            return cursor;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike createCursor, _id comes from the id string's hashCode, so two objects with equal ids
     * get the same _id. compact is written as 1 or 0, the integer form a database column would
     * give; the other values go in as their getters return them.
     */
    public static <T extends SyncableRepositoryObject<T>> Cursor createSyncableCursor(List<T> models) {
        try {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "hi_id", "folder_id", "data", "dirty", "revision", "compact", "feature_version"}, models.size());
            for (T object : models) {
                if (object != null) {
                    cursor.addRow(new Object[]{
                            object.getId().hashCode(),
                            object.getId(),
                            object.getFolderId(),
                            object.getData(),
                            object.getDirty(),
                            object.getRevision(),
                            object.isCompact() ? 1 : 0,
                            object.getFeatureVersion()});
                }
            }
            return cursor;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Writes the same eight columns as createSyncableCursor plus asset_id and asset_data.
     * MemoryInspectionAdapter.loadFromCursor reads those two back by name, so the column names
     * here and there must stay the same.
     */
    public static Cursor createInspectionCursor(List<Inspection> models) {
        try {
            final String[] columns = {
                    "_id",
                    "hi_id",
                    "folder_id",
                    "data",
                    "dirty",
                    "revision",
                    "compact",
                    "feature_version",
                    "asset_id",
                    "asset_data"
            };
            MatrixCursor cursor = new MatrixCursor(columns, models.size());
            for (final Inspection object : models) {
                if (object != null) {
                    cursor.addRow(new Object[]{
                            object.getId().hashCode(),
                            object.getId(),
                            object.getFolderId(),
                            object.getData(),
                            object.getDirty(),
                            object.getRevision(),
                            object.isCompact() ? 1 : 0,
                            object.getFeatureVersion(),
                            object.getAssetId(),
                            object.getAssetData()
                    });
                }
            }
            return cursor;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds inspection_id after the eight syncable columns; MemoryReportAdapter.loadFromCursor
     * reads it back by that name.
     */
    public static Cursor createReportCursor(List<Report> models) {
        try {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "hi_id", "folder_id", "data", "dirty", "revision", "compact", "feature_version", "inspection_id"}, models.size());
            for (Report object : models) {
                if (object != null) {
                    cursor.addRow(new Object[]{
                            object.getId().hashCode(),
                            object.getId(),
                            object.getFolderId(),
                            object.getData(),
                            object.getDirty(),
                            object.getRevision(),
                            object.isCompact() ? 1 : 0,
                            object.getFeatureVersion(),
                            object.getInspectionId()});
                }
            }
            return cursor;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes through the iterator so the list can shrink during the walk without
     * ConcurrentModificationException. An exception from the predicate stops the walk and
     * propagates, leaving earlier removals in place. The throws clause is there because RxJava's
     * Function.apply declares Exception.
     */
    public static<T> void removeWhere(List<T> objects, Function<T, Boolean> predicate) throws Exception {
        Iterator<T> it = objects.iterator();
        while (it.hasNext()) {
            T object = it.next();
            if (predicate.apply(object)) {
                it.remove();
            }
        }
    }

    /**
     * Returns a new list in the collection's iteration order; empty input or no matches give an
     * empty list, and the source collection is not changed.
     */
    public static<T> List<T> selectWhere(Collection<T> objects, Function<T, Boolean> predicate) throws Exception {
        List<T> selected = new ArrayList<>();
        for (T object : objects) {
            if (predicate.apply(object)) {
                selected.add(object);
            }
        }
        return selected;
    }

    /**
     * The predicate sees only the map's values. Matching entries are removed through the entry-set
     * iterator, which keeps the map consistent while it is being walked.
     */
    public static<T> void removeWhere(Map<String, T> models, Function<T, Boolean> predicate) throws Exception {
        Iterator<Map.Entry<String,T>> it = models.entrySet().iterator();
        while (it.hasNext()) {
            T object = it.next().getValue();
            if (predicate.apply(object)) {
                it.remove();
            }
        }
    }

    /**
     * Returns null for an unknown or null id, and every caller dereferences the result at once, so
     * the folder must be present. The cast holds for folders created by insertFolder, because
     * newInstance(Folder.class) builds a MemoryFolderImpl.
     */
    private MemoryFolderImpl getMemoryFolder(String folder_id) {
        return (MemoryFolderImpl)mFolders.get(folder_id);
    }

    @Override
    public void insertFolder(ContentValues values) {
        // newInstance makes a MemoryFolderImpl, so the per-folder maps exist from the start.
        // Inserting an id that is already present replaces the old folder with an empty one, and
        // everything stored under the old folder goes with it.
        Folder folder = newInstance(Folder.class);
        bindFromInsertContentValues(values, folder);
        mFolders.put(folder.getId(), folder);
    }

    @Override
    public void insertUser(ContentValues values) {
        User user = newInstance(User.class);
        bindFromInsertContentValues(values, user);
        mUsers.put(user.getId(), user);
    }

    @Override
    public void insertFolderUser(ContentValues values) {
        // Both directions are updated on every call so that queryFolders by user and queryUsers by
        // folder agree. No duplicate check is made: inserting (f1,u1) twice lists u1 twice under
        // f1, and one pair delete then removes only the first copy.
        String folder_id = ContentValuesUtil.getAsString(values, "folder_id");
        String user_id = ContentValuesUtil.getAsString(values, "user_id");

        if (!mUserFolders.containsKey(user_id)) {
            mUserFolders.put(user_id, new ArrayList<>());
        }
        mUserFolders.get(user_id).add(folder_id);

        if (!mFolderUsers.containsKey(folder_id)) {
            mFolderUsers.put(folder_id, new ArrayList<>());
        }
        mFolderUsers.get(folder_id).add(user_id);
    }

    @Override
    public void insertAsset(ContentValues values) {
        // The cast holds because newInstance(Asset.class) returns MemoryAssetImpl. The folder
        // named in the values must already exist.
        MemoryAssetImpl asset = (MemoryAssetImpl)newInstance(Asset.class);
        bindFromInsertContentValues(values, asset);
        MemoryFolderImpl folder = getMemoryFolder(asset.getFolderId());
        folder.mAssets.put(asset.getId(), asset);
        // Inspections can arrive before their asset. Each existing inspection whose asset_id
        // equals this asset's id is added to the asset's index and given a copy of the asset's
        // data. For example, if i1 with asset_id a1 was inserted first, inserting a1 puts i1 in
        // a1.mInspections and sets i1's asset data to a1's data.
        for(Map.Entry<String,Inspection> entry : folder.mInspections.entrySet()) {
            Inspection inspection = entry.getValue();
            if (inspection.getAssetId().equals(asset.getId())) {
                asset.mInspections.put(entry.getKey(), inspection);
                inspection.setAssetData(asset.getData());
            }
        }
    }

    @Override
    public void insertInspection(ContentValues values) {
        Inspection inspection = newInstance(Inspection.class);
        bindFromInsertContentValues(values, inspection);
        // asset_id is read separately because the bind helpers copy only the common fields.
        inspection.setAssetId(ContentValuesUtil.getAsString(values, "asset_id"));
        MemoryFolderImpl folder = getMemoryFolder(inspection.getFolderId());
        folder.mInspections.put(inspection.getId(), inspection);
        // Links reports inserted before this inspection, matched by inspection_id, into the
        // inspection's own report index. The cast is valid because newInstance(Inspection.class)
        // builds a MemoryInspectionImpl.
        for (Report report : folder.mReports.values()) {
            if (report.getInspectionId() != null && report.getInspectionId().equals(inspection.getId())) {
                ((MemoryInspectionImpl)inspection).mReports.put(report.getId(), report);
            }
        }

        // When the asset already exists, the inspection takes a copy of its data and joins its
        // index. Otherwise insertAsset makes the link later.
        MemoryAssetImpl asset = (MemoryAssetImpl)folder.mAssets.get(inspection.getAssetId());
        if (asset != null) {
            inspection.setAssetData(asset.getData());
            asset.mInspections.put(inspection.getId(), inspection);
        }
    }

    @Override
    public void insertTemplate(ContentValues values) {
        // Templates are stored by id in their folder; a repeated id replaces the earlier template.
        Template template = newInstance(Template.class);
        bindFromInsertContentValues(values, template);
        MemoryFolderImpl folder = getMemoryFolder(template.getFolderId());
        folder.mTemplates.put(template.getId(), template);
    }

    @Override
    public void insertReport(ContentValues values) {
        Report report = newInstance(Report.class);
        bindFromInsertContentValues(values, report);
        // inspection_id is set before the lookup below; when the inspection is not present yet,
        // insertInspection links the report once the inspection is inserted.
        report.setInspectionId(ContentValuesUtil.getAsString(values, "inspection_id"));
        MemoryFolderImpl folder = getMemoryFolder(report.getFolderId());
        folder.mReports.put(report.getId(), report);
        // HashMap.get(null) returns null, so a report with no inspection_id is kept only in the
        // folder's report map.
        MemoryInspectionImpl inspection = (MemoryInspectionImpl)folder.mInspections.get(report.getInspectionId());
        if (inspection != null) {
            inspection.mReports.put(report.getId(), report);
        }
    }

    @Override
    public void insertSnapText(ContentValues values) {
        SnapText snapText = newInstance(SnapText.class);
        bindFromInsertContentValues(values, snapText);
        MemoryFolderImpl folder = getMemoryFolder(snapText.getFolderId());
        folder.mSnapTexts.put(snapText.getId(), snapText);
    }

    @Override
    public void insertReportShare(ContentValues values) {
        ReportShare reportShare = newInstance(ReportShare.class);
        bindFromInsertContentValues(values, reportShare);
    }

    @Override
    public void insertReportType(ContentValues values) {
        // Report types are stored by id in their folder; a repeated id replaces the earlier one.
        ReportType reportType = newInstance(ReportType.class);
        bindFromInsertContentValues(values, reportType);
        MemoryFolderImpl folder = getMemoryFolder(reportType.getFolderId());
        folder.mReportTypes.put(reportType.getId(), reportType);
    }

    /**
     * The listener is never called, and changes take effect as soon as each call makes them, so
     * there is nothing to commit or roll back.
     */
    @Override
    public void beginTransaction(TransactionListener listener) {
        // No-op
    }

    @Override
    public void setTransactionSuccessful() {
        // No-op
    }

    @Override
    public void endTransaction() {
        // No-op
    }

    /**
     * Returns false, meaning no yield took place, since no lock is ever held.
     */
    @Override
    public boolean yieldIfContendedSafely() {
        return false;
    }

    @Override
    public boolean yieldIfContendedSafely(int arg0) {
        return false;
    }

    // Model Factory(ish)
    @Override
    public <T extends RepositoryObject<T>>
    ModelAdapter<T> getModelAdapter(final String path, final Class<T> clazz) {

       // Inspections and reports get adapters that also move asset_id and asset_data, or
       // inspection_id, between ContentValues and cursors; every other class, and the path for all
       // others, goes to the base implementation.
       return clazz.equals(Inspection.class) ? new MemoryInspectionAdapter<>(): clazz.equals(Report.class) ? new MemoryReportAdapter<>() : super.getModelAdapter(path, clazz);
    }

    @Override
    public <T> T newInstance(Class<T> clazz) {
        // Folder, Asset and Inspection get the Memory subclasses that carry the index maps. The
        // casts in getMemoryFolder, insertAsset, insertInspection, insertReport and the delete
        // methods depend on these choices.
        return clazz.equals(Folder.class) ? (T)new MemoryFolderImpl() : clazz.equals(Asset.class) ? (T)new MemoryAssetImpl() : clazz.equals(Inspection.class) ? (T)new MemoryInspectionImpl() : super.newInstance(clazz);
    }

    @Override
    public int updateFolder(ContentValues values, String selection, String[] selectionArgs) {
        // Only the fields the bind helper copies are overwritten; the id key is not changed. The
        // count is fixed at 1.
        String id = HPYContract.getSelectionIndexes(selection, selectionArgs).get("hi_id");
        bindFromContentValues(values, mFolders.get(id));
        return 1;
    }

    @Override
    public int updateUser(ContentValues values, String selection, String[] selectionArgs) {
        // As with folders, the user's fields are rebound in place and 1 is returned.
        String id = HPYContract.getSelectionIndexes(selection, selectionArgs).get("hi_id");
        bindFromContentValues(values, mUsers.get(id));
        return 1;
    }

    @Override
    public int updateAsset(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        // Both the folder and the asset must exist before the new values are bound.
        Asset asset = folder.mAssets.get(id);
        bindFromContentValues(values, asset);
        // After rebinding, the new asset data is pushed into every inspection of the folder whose
        // asset_id matches, so createInspectionCursor keeps returning the current copy.
        for(Map.Entry<String,Inspection> entry : folder.mInspections.entrySet()) {
            Inspection inspection = entry.getValue();
            if (inspection.getAssetId().equals(asset.getId())) {
                inspection.setAssetData(asset.getData());
            }
        }
        return 1;
    }

    @Override
    public int updateInspection(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Inspection inspection = folder.mInspections.get(id);
        // The bind helpers do not touch asset_id or asset data, so the inspection keeps its asset
        // link and its stored copy of the asset data.
        bindFromContentValues(values, inspection);
        return 1;
    }

    @Override
    public int updateTemplate(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Template template = folder.mTemplates.get(id);
        bindFromContentValues(values, template);
        return 1;
    }

    @Override
    public int updateReport(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Report report = folder.mReports.get(id);
        // inspection_id is not rebound, so the report stays in whatever inspection index it was
        // placed in on insert.
        bindFromContentValues(values, report);
        return 1;
    }

    @Override
    public int updateReportType(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        ReportType reportType = folder.mReportTypes.get(id);
        bindFromContentValues(values, reportType);
        return 1;
    }

    @Override
    public int updateSnapText(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        // Rebinds the snap text found by folder_id and hi_id, and returns 1.
        SnapText snapText = folder.mSnapTexts.get(id);
        bindFromContentValues(values, snapText);
        return 1;
    }

    @Override
    public int updateReportWorkflow(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        ReportWorkflow reportWorkflow = folder.mReportWorkflows.get(id);
        bindFromContentValues(values, reportWorkflow);
        return 1;
    }

    @Override
    public void insertReportWorkflow(ContentValues values) {
        ReportWorkflow reportWorkflow = newInstance(ReportWorkflow.class);
        bindFromInsertContentValues(values, reportWorkflow);
        MemoryFolderImpl folder = getMemoryFolder(reportWorkflow.getFolderId());
        folder.mReportWorkflows.put(reportWorkflow.getId(), reportWorkflow);
    }

    @Override
    public void insertBusinessReleaseFlags(ContentValues values) {
        // The folder is looked up with the flag's business id, while the flag is stored under its
        // own id. queryBusinessReleaseFlags and updateBusinessReleaseFlags find it through
        // business_ID, so these keys must line up for the flag to be found.
        ReleaseFlag releaseFlags = newInstance(ReleaseFlag.class);
        bindFromInsertContentValues(values, releaseFlags);
        MemoryFolderImpl folder = getMemoryFolder(releaseFlags.getBusinessId());
        folder.mReleaseFlags.put(releaseFlags.getId(), releaseFlags);
    }

    @Override
    public int updateBusinessReleaseFlags(ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String businessId = selections.get("business_ID");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        // The flag is found by folder_id and the business_ID key; only the fields the bind helpers
        // copy change.
        ReleaseFlag releaseFlags = folder.mReleaseFlags.get(businessId);
        bindFromContentValues(values, releaseFlags);
        return 1;
    }

    @Override
    public int deleteBusinessReleaseFlags(String selection, String[] selectionArgs) {
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String businessId = selections.get("business_ID");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        int deleted;
        // With a business_ID, one entry is removed and the count is 1 whether or not it existed.
        // Without one, every flag in the folder is removed and the count is the number there
        // before clearing.
        if (businessId != null) {
            folder.mReleaseFlags.remove(businessId);
            deleted = 1;
        } else {
            deleted = folder.mReleaseFlags.size();
            folder.mReleaseFlags.clear();
        }
        return deleted;
    }

    @Override
    public int deleteFolders(String selection, String[] selectionArgs) {
        String id = HPYContract.getSelectionIndexes(selection, selectionArgs).get("hi_id");
        int deleted;
        // The count is 1 even when no folder had that id. The bulk branch below removes every
        // folder and folder-to-user list but leaves mUserFolders as it was.
        if (id != null) {
            mFolders.remove(id);
            // Only the folder's user list is emptied; user-to-folder lists still name this folder.
            if (mFolderUsers.containsKey(id)) {
                mFolderUsers.get(id).clear();
            }
            deleted = 1;
        } else {
            deleted = mFolders.size();
            mFolders.clear();
            mFolderUsers.clear();
        }
        return deleted;
    }

    @Override
    public int deleteUsers(String selection, String[] selectionArgs) {
        String id = HPYContract.getSelectionIndexes(selection, selectionArgs).get("hi_id");
        int deleted;
        // The count is 1 even when no user had that id. The bulk branch clears users and
        // user-to-folder lists but leaves mFolderUsers untouched.
        if (id != null) {
            mUsers.remove(id);
            // The user's folder list is emptied while folder-to-user lists still name this user.
            if (mUserFolders.containsKey(id)) {
                mUserFolders.get(id).clear();
            }
            deleted = 1;
        } else {
            deleted = mUsers.size();
            mUsers.clear();
            mUserFolders.clear();
        }
        return deleted;
    }

    @Override
    public int deleteFolderUsers(String selection, String[] selectionArgs) {
        Map<String,String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        int deleted = 0;
        String user_id = selections.get("user_id");
        String folder_id = selections.get("folder_id");
        // With both ids, one occurrence is removed from each side; both lists must already exist.
        // For example, with f1 linked to u1 and u2, deleting (f1,u1) leaves f1 with [u2] and u1
        // with no folders.
        if (user_id != null && folder_id !=null) {
            mFolderUsers.get(folder_id).remove(user_id);
            mUserFolders.get(user_id).remove(folder_id);
            deleted = 1;
        } else if (user_id != null) {
            List<String> folders = mUserFolders.get(user_id);
            if (folders == null) {
                deleted = 0;
            } else {
                // Both sides of the link are cleared, so each linked folder drops this user too.
                deleted = folders.size();
                for (String linkedFolder : folders) {
                    List<String> linkedUsers = mFolderUsers.get(linkedFolder);
                    if (linkedUsers != null) {
                        linkedUsers.remove(user_id);
                    }
                }
                folders.clear();
            }
        } else if (folder_id != null) {
            List<String>users = mFolderUsers.get(folder_id);
            if (users == null) {
                deleted = 0;
            } else {
                deleted = users.size();
                users.clear();
            }
        } else {
            // A selection naming neither id is rejected rather than being taken as a request to
            // delete every link.
            throw new IllegalArgumentException();
        }
        return deleted;
    }

    @Override
    public int deleteAssets(String selection, String[] selectionArgs) {
        int deleted = 0;
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Map<String, Asset> assets = folder.mAssets;
        // Both the folder and, in the single-id branch, the asset are assumed to exist. The count
        // is 1 for a given hi_id whether or not the asset was found.
        if (id != null) {
            final Asset deletedAsset = assets.remove(id);
            try {
                // Only an inspection that matches the deleted asset drops the reports whose
                // inspections contain its id, so reports of kept inspections stay.
                removeWhere(folder.mInspections, inspection -> {
                    // The inner removeWhere walks the report map while the outer one walks the
                    // inspection map, so the two nested removals never touch the collection the
                    // other is iterating. A report is dropped when its getInspections() list holds
                    // the inspection's id.
                    boolean matches = inspection.getAssetId().equals(deletedAsset.getId());
                    if (matches) {
                        try {
                            removeWhere(folder.mReports, report -> {
                                return report.getInspections().contains(inspection.getId());
                            });
                        } catch (Exception e) {
                            Timber.d(e, e.getMessage());
                        }
                    }
                    return matches;
                });
            } catch (Exception e) {
                Timber.d(e, e.getMessage());
            }
            deleted = 1;
        } else {
            // The count is the number of assets before clearing.
            deleted = assets.size();
            // Each asset id is tested against every remaining inspection, and inspections with
            // that asset id are removed. The asset map is cleared only after the loop, because
            // removing entries while its keySet is being iterated would throw
            // ConcurrentModificationException.
            for (final String assetId: assets.keySet()) {
                try {
                    removeWhere(folder.mInspections, inspection -> {
                        try {
                            removeWhere(folder.mReports, report -> {
                                return report.getInspections().contains(inspection.getId());
                            });
                        } catch (Exception e) {
                            Timber.d(e, e.getMessage());
                        }
                        return inspection.getAssetId().equals(assetId);
                    });
                } catch (Exception e) {
                    Timber.d(e, e.getMessage());
                }
            }
            assets.clear();
        }
        return deleted;
    }

    @Override
    public int deleteInspections(String selection, String[] selectionArgs) {
        int deleted = 0;
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        String assetId = selections.get("asset_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Map<String, Inspection> inspections = folder.mInspections;
        // Three modes, in order: one inspection by hi_id, all inspections of one asset by
        // asset_id, or every inspection in the folder. The id mode counts 1 whether or not the
        // inspection existed.
        if (id != null) {
            final Inspection removedInspection = inspections.remove(id);
            try {
                // Reports whose getInspections() list holds the removed id are dropped from the
                // folder; any exception is logged and the count is still 1.
                removeWhere(folder.mReports, report -> {
                    return report.getInspections().contains(removedInspection.getId());
                });
            } catch (Exception e) {
                Timber.d(e, "Error removing report, where there was a report Id provided");
            }
            deleted = 1;
        } else if(assetId != null) {
                // The asset must exist in the folder. Its own index names exactly the inspections
                // to remove, so the folder's inspection map is not scanned.
                MemoryAssetImpl asset = (MemoryAssetImpl)folder.mAssets.get(assetId);
                // copy before clearing, the values view would be emptied by clear()
                Collection<Inspection> assetInspections = new ArrayList<>(asset.mInspections.values());
                deleted = assetInspections.size();
                asset.mInspections.clear();
                // Each removed inspection leaves the folder map and takes with it the reports that
                // list its id.
                for(final Inspection removedInspection: assetInspections) {
                    inspections.remove(removedInspection.getId());
                    try {
                        removeWhere(folder.mReports, report -> {
                            return report.getInspections().contains(removedInspection.getId());
                        });
                    } catch (Exception e) {
                        Timber.d(e, "Error removing report, where there was a asset Id provided");
                    }
                }
        } else {
            // Clearing everything also clears all reports and each asset's inspection index, so
            // nothing still refers to a removed inspection.
            deleted = inspections.size();
            inspections.clear();
            folder.mReports.clear();
            for (Asset asset: folder.mAssets.values()) {
                ((MemoryAssetImpl)asset).mInspections.clear();
            }
        }
        return deleted;
    }

    @Override
    public int deleteTemplates(String selection, String[] selectionArgs) {
        int deleted = 0;
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Map<String, Template> templates = folder.mTemplates;
        // Removes one template and counts 1 whether or not it existed; otherwise removes them all
        // and counts them.
        if (id != null) {
            templates.remove(id);
            deleted = 1;
        } else {
            deleted = templates.size();
            templates.clear();
        }
        return deleted;
    }

    @Override
    public int deleteReports(String selection, String[] selectionArgs) {
        int deleted = 0;
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Map<String, Report> reports = folder.mReports;
        if (id != null) {
            // The removed report is also taken out of its inspection's index, so queryReports by
            // inspection_id stops returning it. An unknown id still counts as 1.
            Report removedReport = reports.remove(id);
            if (removedReport != null) {
                MemoryInspectionImpl inspection = (MemoryInspectionImpl)folder.mInspections.get(removedReport.getInspectionId());
                if (inspection != null) {
                    inspection.mReports.remove(id);
                }
            }
            deleted = 1;
        } else {
            // The bulk branch clears only the folder's report map.
            deleted = reports.size();
            reports.clear();
        }
        return deleted;
    }

    @Override
    public int deleteReportShares(String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int deleteReportTypes(String selection, String[] selectionArgs) {
        int deleted = 0;
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Map<String, ReportType> reportTypes = folder.mReportTypes;
        // Same single-or-all rule as templates, applied to report types.
        if (id != null) {
            reportTypes.remove(id);
            deleted = 1;
        } else {
            deleted = reportTypes.size();
            reportTypes.clear();
        }
        return deleted;
    }

    @Override
    public int deleteSnapTexts(String selection, String[] selectionArgs) {
        int deleted = 0;
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Map<String, SnapText> snapTexts = folder.mSnapTexts;
        // Same single-or-all rule, applied to snap texts.
        if (id != null) {
            snapTexts.remove(id);
            deleted = 1;
        } else {
            deleted = snapTexts.size();
            snapTexts.clear();
        }
        return deleted;
    }

    @Override
    public int deleteReportWorkflows(String selection, String[] selectionArgs) {
        int deleted = 0;
        Map<String, String> selections = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String folderId = selections.get("folder_id");
        String id = selections.get("hi_id");
        MemoryFolderImpl folder = getMemoryFolder(folderId);
        Map<String, ReportWorkflow> reportWorkflows = folder.mReportWorkflows;
        // Same single-or-all rule, applied to report workflows.
        if (id != null) {
            reportWorkflows.remove(id);
            deleted = 1;
        } else {
            deleted = reportWorkflows.size();
            reportWorkflows.clear();
        }
        return deleted;
    }

    /**
     * Inserts set the id from hi_id first and then bind the shared fields. Updates skip this step,
     * so an update never changes an object's key.
     */
    private void bindFromInsertContentValues(ContentValues values, RepositoryObject object) {
        object.setId(ContentValuesUtil.getAsString(values, "hi_id"));
        bindFromContentValues(values, object);
    }

    /**
     * Plain repository objects carry only the data string.
     */
    private void bindFromContentValues(ContentValues values, RepositoryObject object) {
        object.setData(ContentValuesUtil.getAsString(values,"data"));
    }

    /**
     * Java chooses between the RepositoryObject and SyncableRepositoryObject overloads by the
     * argument's static type at compile time. Syncable objects also get folder_id, compact,
     * revision, feature_version and dirty; plain ones get only data.
     */
    private void bindFromInsertContentValues(ContentValues values, SyncableRepositoryObject object) {
        object.setId(ContentValuesUtil.getAsString(values, "hi_id"));
        bindFromContentValues(values, object);
    }

    private void bindFromContentValues(ContentValues values, SyncableRepositoryObject object) {
        // The base fields are bound first through an explicit cast. Without the cast the call
        // would resolve to this same overload and recurse without end.
        bindFromContentValues(values, (RepositoryObject)object);
        object.setFolderId(ContentValuesUtil.getAsString(values, "folder_id"));
        object.setCompact(ContentValuesUtil.getAsBoolean(values, "compact"));
        object.setRevision(ContentValuesUtil.getAsInteger(values, "revision"));
        object.setFeatureVersion(ContentValuesUtil.getAsInteger(values, "feature_version"));
        object.setDirty(ContentValuesUtil.getAsInteger(values, "dirty"));
    }

    /**
     * An asset that also indexes its inspections by id. insertAsset and insertInspection add to
     * the index, and deleteInspections reads and clears it when deleting by asset_id.
     */
    public static class MemoryAssetImpl extends AssetImpl {
        Map<String,Inspection> mInspections = new HashMap<String,Inspection>();
    }

    /**
     * newInstance returns this subclass for Inspection, so the casts in insertReport, queryReports
     * and deleteReports find the report index on every inspection this repository creates.
     */
    public static class MemoryInspectionImpl extends InspectionImpl {
        /**
         * An index of this inspection's reports by id, filled by insertReport and insertInspection
         * and read when reports are queried by inspection_id.
         */
        Map<String,Report> mReports = new HashMap<String,Report>();
    }

    /**
     * Extends the base adapter with the two asset columns. loadFromCursor uses
     * getColumnIndexOrThrow, so a cursor without asset_id or asset_data, such as one from
     * createSyncableCursor, makes it throw IllegalArgumentException; createInspectionCursor
     * supplies both.
     */
    static class MemoryInspectionAdapter<T extends RepositoryObject<T>> extends BaseModelAdapter<T> {

        @Override
        public void bindToContentValues(ContentValues values, T object) {
            // The cast assumes T is Inspection, which getModelAdapter ensures by building this
            // adapter only for Inspection.class.
            Inspection inspection = (Inspection)object;
            super.bindToContentValues(values, object);
            ContentValuesUtil.put(values, "asset_id", inspection.getAssetId());
            ContentValuesUtil.put(values, "asset_data", inspection.getAssetData());
        }

        @Override
        public void loadFromCursor(final Cursor cursor, final T object) {
            super.loadFromCursor(cursor, object);
            Inspection inspection = (Inspection)object;
            inspection.setAssetId(cursor.getString(cursor.getColumnIndexOrThrow("asset_id")));
            inspection.setAssetData(cursor.getString(cursor.getColumnIndexOrThrow("asset_data")));
        }
    }

    /**
     * Adds inspection_id on top of the base adapter. Reading needs a cursor with that column, as
     * createReportCursor builds, or getColumnIndexOrThrow throws.
     */
    static class MemoryReportAdapter<T extends RepositoryObject<T>> extends BaseModelAdapter<T> {

        @Override
        public void bindToContentValues(final ContentValues values, final T object) {
            Report report = (Report)object;
            super.bindToContentValues(values, object);
            ContentValuesUtil.put(values, "inspection_id", report.getInspectionId());
        }

        @Override
        public void loadFromCursor(final Cursor cursor, final T object) {
            super.loadFromCursor(cursor, object);
            Report report = (Report)object;
            report.setInspectionId(cursor.getString(cursor.getColumnIndexOrThrow("inspection_id")));
        }
    }

    /**
     * Holds everything stored under one folder, so replacing or removing the folder in mFolders
     * drops all of it. Every map is keyed by object id, except that release flags are found
     * through a business id as described at insertBusinessReleaseFlags.
     */
    public static class MemoryFolderImpl extends FolderImpl {
        public Map<String, Asset> mAssets = new HashMap<String, Asset>();
        public Map<String, Inspection> mInspections = new HashMap<String, Inspection>();
        public Map<String, Template> mTemplates = new HashMap<String, Template>();
        public Map<String, Report> mReports = new HashMap<String, Report>();
        public Map<String, ReportType> mReportTypes = new HashMap<String, ReportType>();
        public Map<String, SnapText> mSnapTexts = new HashMap<String, SnapText>();
        public Map<String, ReportWorkflow> mReportWorkflows = new HashMap<String, ReportWorkflow>();
        public Map<String, ReleaseFlag> mReleaseFlags = new HashMap<String, ReleaseFlag>();
    }

}
