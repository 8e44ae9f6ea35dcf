/*
 * Backs the model repository with a DBFlow-managed SQLite database. onCreate takes an
 * OpenHelperImpl for the configured database name, and most other members go through that helper
 * and the database it holds, so they need onCreate to have run first. Query methods build a select
 * on one Db*Impl table and return a cursor, or null while the helper has no database, whereas
 * inserts, updates and deletes throw IllegalStateException in that state. Asset queries that carry
 * a filter switch to a hand-written full-text search over asset_fts, and insertAsset stores a
 * derived inspection_count. newInstance and getModelAdapter map each model interface to its
 * Db*Impl class; adapters are built on first request and then cached.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.BaseModelRepository;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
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
import com.caldedor.core.model.contract.HPYContract;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Insert;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SQLiteDatabaseModelRepository extends BaseModelRepository {

    /**
     * Matches a value wrapped in double quotes with at least one character inside. A quoted
     * two-word phrase matches, while a value with only an opening quote, or two quotes with
     * nothing between them, does not.
     */
    private static final Pattern START_END_QUOTE = Pattern.compile("^\"(.+)\"$");

    private String mDatabaseName;

    /**
     * Null until onCreate runs. Almost every member dereferences it without a check, so calling
     * those members earlier throws NullPointerException. isReady is the exception.
     */
    private OpenHelperImpl mOpenHelper;

    /**
     * Cache of adapters keyed by table name plus model class. android.util.Pair compares both
     * parts with equals, so one class requested under two table names gets two separate wrappers.
     */
    private Map<Pair<String, Class<?>>, ModelAdapter> mAdapterMap = new HashMap<>();

    /**
     * Only stores the name. No database is opened here, and mOpenHelper stays null until onCreate
     * looks it up with this name.
     */
    public SQLiteDatabaseModelRepository(String databaseName) {
        mDatabaseName = databaseName;
    }

    @Override
    public void setTransactionSuccessful() {
        mOpenHelper.getDatabase().b();
    }

    @Override
    public void endTransaction() {
        mOpenHelper.getDatabase().c();
    }

    /**
     * Begins the transaction through the helper so that the listener is attached there.
     * setTransactionSuccessful and endTransaction call the helper's database object directly
     * instead.
     */
    @Override
    public void beginTransaction(TransactionListener transactionListener) {
        mOpenHelper.beginTransactionWithListener(transactionListener);
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return mOpenHelper.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(int sleepAfterYieldDelay) {
        return mOpenHelper.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public boolean supportsEncryption() {
        return true;
    }

    /**
     * supportsEncryption above is fixed at true. setSecret, encrypt, hasSecret and isEncrypted all
     * delegate to the helper, so none of them can run before onCreate.
     */
    @Override
    public boolean setSecret(String secret) {
        return mOpenHelper.setCipherSecret(secret);
    }

    @Override
    public void encrypt(String secret) {
        mOpenHelper.encryptDatabase(secret);
    }

    @Override
    public boolean hasSecret() {
        return mOpenHelper.hasSecret();
    }

    @Override
    public <T> T newInstance(Class<T> clazz) {

        // Classes are matched by exact equality, so a subclass or an unlisted type falls through
        // to the base repository. For example, ReleaseFlag yields DbBusinessReleaseFlagImpl, which
        // is the same class getModelAdapter pairs with ReleaseFlag.
        if (clazz.equals(Folder.class)) {
            return (T)new DbFolderImpl();
        } else if (clazz.equals(User.class)) {
            return (T)new DbUserImpl();
        } else if (clazz.equals(Asset.class)) {
            return (T)new DbAssetImpl();
        } else if (clazz.equals(Inspection.class)) {
            return (T)new DbInspectionImpl();
        } else if (clazz.equals(Report.class)) {
            return (T)new DbReportImpl();
        } else if (clazz.equals(ReportType.class)) {
            return (T)new DbReportTypeImpl();
        } else if (clazz.equals(ReportShare.class)) {
            return (T)new DbReportShareImpl();
        } else if (clazz.equals(ReportWorkflow.class)) {
            return (T)new DbReportWorkflowImpl();
        } else if (clazz.equals(SnapText.class)) {
            return (T)new DbSnapTextImpl();
        } else if (clazz.equals(Template.class)) {
            return (T)new DbTemplateImpl();
        } else if (clazz.equals(ReleaseFlag.class)) {
            return (T)new DbBusinessReleaseFlagImpl();
        }

        return super.newInstance(clazz);
    }

    @Override
    public <T extends RepositoryObject<T>> ModelAdapter<T> getModelAdapter(String tableName, Class<T> clazz) {
        // Pairs the table name with the class, so the same class requested for two different
        // tables is cached under two keys.
        Pair<String, Class<?>> key = new Pair<String, Class<?>>(tableName, clazz);
        ModelAdapter result;
        // Only an adapter that was built successfully is stored. An unsupported class therefore
        // reaches the throw below on every call, not just the first.
        if (mAdapterMap.containsKey(key)) {
            result = mAdapterMap.get(key);
        } else {
            result = null;
            // These are separate ifs rather than else-ifs, but each tests exact class equality, so
            // at most one can match. Folder, SnapText, Template, ReportWorkflow and ReleaseFlag
            // read only the common columns; the other types add a reader for their extra columns.
            if (clazz.equals(Folder.class)) {
                result = new AdapterWrapper<Folder, DbFolderImpl>(
                        FlowManager.f(DbFolderImpl.class));
            }
            // Both migration flags are stored as integers, and only 1 counts as true. If a column
            // is missing, getColumnIndexOrThrow throws, the wrapper catches and logs it, and the
            // remaining flag is left unset.
            if (clazz.equals(User.class)) {
                result = new AdapterWrapper<User, DbUserImpl>(
                        FlowManager.f(DbUserImpl.class),
                        (cursor, user) -> {
                            user.setNeedsMigrationRemoveFileUploadTable(
                                    cursor.getInt(cursor.getColumnIndexOrThrow("migration_remove_file_upload_table")) == 1);
                            user.setNeedsMigrationPushTable(
                                    cursor.getInt(cursor.getColumnIndexOrThrow("migration_push_table")) == 1);
                        });
            }
            // Reads back the inspection_count column that insertAsset computes and stores when the
            // asset row is written.
            if (clazz.equals(Asset.class)) {
                result = new AdapterWrapper<Asset, DbAssetImpl>(
                        FlowManager.f(DbAssetImpl.class),
                        (cursor, asset) -> {
                            asset.setInspectionCount(
                                    cursor.getInt(cursor.getColumnIndexOrThrow("inspection_count")));
                        });
            }
            // Reads the columns in order, so if asset_id is missing, the wrapper's catch also
            // skips reading asset_data.
            if (clazz.equals(Inspection.class)) {
                result = new AdapterWrapper<Inspection, DbInspectionImpl>(
                        FlowManager.f(DbInspectionImpl.class),
                        (cursor, inspection) -> {
                            inspection.setAssetId(
                                    cursor.getString(cursor.getColumnIndexOrThrow("asset_id")));
                            inspection.setAssetData(
                                    cursor.getString(cursor.getColumnIndexOrThrow("asset_data")));
                        });
            }
            // Report, ReportType and ReportShare each read one extra string column by name:
            // inspection_id, layout and report_id, in that order.
            if (clazz.equals(Report.class)) {
                result = new AdapterWrapper<Report, DbReportImpl>(
                        FlowManager.f(DbReportImpl.class),
                        (cursor, report) -> report.setInspectionId(
                                cursor.getString(cursor.getColumnIndexOrThrow("inspection_id"))));
            }
            if (clazz.equals(ReportType.class)) {
                result = new AdapterWrapper<ReportType, DbReportTypeImpl>(
                        FlowManager.f(DbReportTypeImpl.class),
                        (cursor, reportType) -> reportType.setLayout(
                                cursor.getString(cursor.getColumnIndexOrThrow("layout"))));
            }
            if (clazz.equals(ReportShare.class)) {
                result = new AdapterWrapper<ReportShare, DbReportShareImpl>(
                        FlowManager.f(DbReportShareImpl.class),
                        (cursor, reportShare) -> reportShare.setReportId(
                                cursor.getString(cursor.getColumnIndexOrThrow("report_id"))));
            }
            if (clazz.equals(SnapText.class)) {
                result = new AdapterWrapper<SnapText, DbSnapTextImpl>(
                        FlowManager.f(DbSnapTextImpl.class));
            }
            if (clazz.equals(Template.class)) {
                result = new AdapterWrapper<Template, DbTemplateImpl>(
                        FlowManager.f(DbTemplateImpl.class));
            }
            if (clazz.equals(ReportWorkflow.class)) {
                result = new AdapterWrapper<ReportWorkflow, DbReportWorkflowImpl>(
                        FlowManager.f(DbReportWorkflowImpl.class));
            }
            if (clazz.equals(ReleaseFlag.class)) {
                result = new AdapterWrapper<ReleaseFlag, DbBusinessReleaseFlagImpl>(
                        FlowManager.f(DbBusinessReleaseFlagImpl.class));
            }

            // An unrecognised class ends here with an IllegalArgumentException that has no
            // message, and nothing is cached for it.
            if (result == null) {
                throw new IllegalArgumentException();
            }
            mAdapterMap.put(key, result);
        }
        return result;
    }

    @Override
    public Cursor queryFolders(String[] columns, String selection, String[] selectionArgs, String sortOrder) {

        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            // Queries return null here rather than throwing, unlike the write methods. Callers
            // must therefore handle a null cursor until the database is open.
            return null;
        }

        // The map returned by HPYContract.getSelectionIndexes is looked up by column name. A
        // user_id entry switches to the user-scoped query below.
        Map<String, String> indexes = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String userId = indexes.get("user_id");

        // With a user id, the requested columns and the rest of the selection are not used. Every
        // folder column is returned, and rows come from the folder table aliased f together with
        // the folder-user table aliased fu, relating f.hi_id to fu.folder_id and fu.user_id to the
        // extracted id.
        if (userId != null) {
            IProperty[] properties = DbFolderImpl_Table.getAllColumnProperties();
            IProperty[] aliasedProperties = new IProperty[properties.length];
            // Each column property is re-aliased to f, so every selected column is qualified by
            // the folder table once two tables appear in the statement.
            for (int i = 0; i < properties.length; i++) {
                aliasedProperties[i] = properties[i].a(NameAlias.a("f").a());
            }
            return new Select(aliasedProperties)
                    .from(DbFolderImpl.class)
                    .a("f")
                    .a(DbFolderUser.class)
                    .a("fu")
                    .a(DbFolderImpl_Table.hi_id.b(NameAlias.a("f").a())
                            .a(DbFolderUser_Table.folder_id.b(NameAlias.a("fu").a())))
                    .a(DbFolderUser_Table.user_id.b(NameAlias.a("fu").a()).a(userId))
                    .a(OrderBy.a(sortOrder))
                    .c(mOpenHelper.getDatabase());
        }

        // Without a user id, the caller's projection, raw selection with its arguments, and sort
        // order are passed straight through. The other query methods in this class use this same
        // shape, each on its own table.
        return new SelectProjection(columns)
                .from(DbFolderImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryAssets(String[] columns, String selection, String[] selectionArgs, String sortOrder) {

        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        Map<String, String> indexes = HPYContract.getSelectionIndexes(selection, selectionArgs);
        // Without a filter entry, this is the plain projection query over the asset table, the
        // same as the other query methods.
        if (!indexes.containsKey("filter")) {
            return new SelectProjection(columns)
                    .from(DbAssetImpl.class)
                    .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                    .a(OrderBy.a(sortOrder))
                    .c(mOpenHelper.getDatabase());
        }

        // In the search branch, the columns argument and the rest of the selection are ignored.
        // Only folder_id and filter are taken from the selection and bound.
        String folderId = indexes.get("folder_id");
        String filter = indexes.get("filter");
        // A value quoted at both ends with something inside is kept whole, quotes included, so the
        // full-text match treats it as a phrase. A value with a quote at only one end has every
        // quote removed, so an opening quote followed by red pump becomes red pump.
        if (filter.startsWith("\"") || filter.endsWith("\"")) {
            if (!START_END_QUOTE.matcher(filter).matches()) {
                filter = filter.replaceAll("\"", "");
            }
        } else {
            // Turn every word into a prefix match
            StringBuilder value = new StringBuilder();
            // Unquoted input gets a star appended to each space-separated piece, so pump becomes
            // pump*, which is a prefix match in the MATCH clause.
            for(String w : filter.split(" ")) {
                value.append(w).append("*");
            }
            filter = value.toString();
        }

        // When Strings.c reports false for sortOrder, the column is qualified with the asset
        // alias, so name becomes a.name. This is needed because both asset and asset_fts appear in
        // the FROM clause.
        if (!Strings.c(sortOrder)) {
            sortOrder = "a." + sortOrder;
        }

        String sql;
        String[] params;
        // This tests the already qualified value and so takes the same branch as the check above.
        // Otherwise, results fall back to ordering by a._id.
        if (!Strings.c(sortOrder)) {
            // fts.docid = a.rowid ties each full-text row to its asset row. Deleted assets are
            // excluded, and the folder id and search term are bound to the two placeholders in
            // that order.
            sql = "SELECT a.* FROM asset as a, " +
                    "asset_fts as fts WHERE fts.docid = a.rowid AND a.folder_id = ? " +
                    "AND a.deleted = 0 AND fts.search_text MATCH ?" +
                    " ORDER BY " + sortOrder;
            params = new String[]{folderId, filter};
        } else {
            sql = "SELECT a.* FROM asset as a, " +
                    "asset_fts as fts WHERE fts.docid = a.rowid AND a.folder_id = ? " +
                    "AND a.deleted = 0 AND fts.search_text MATCH ?" +
                    " ORDER BY a._id";
            params = new String[]{folderId, filter};
        }

        // Runs the raw SQL on the helper's database with the two bound parameters. The caller owns
        // the returned cursor and must close it.
        return mOpenHelper.getDatabase().a(sql, params);
    }

    @Override
    public Cursor queryInspections(String[] columns, String selection, String[] selectionArgs, String sortOrder) {

        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbInspectionImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryReports(String[] columns, String selection, String[] selectionArgs, String sortOrder) {

        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbReportImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryTemplates(String[] columns, String selection, String[] selectionArgs, String sortOrder) {

        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbTemplateImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor querySnapTexts(String[] columns, String selection, String[] selectionArgs, String sortOrder) {

        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbSnapTextImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryUsers(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbUserImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryUserFolders(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbFolderUser.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryBusinessReleaseFlags(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbBusinessReleaseFlagImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryReportTypes(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbReportTypeImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public Cursor queryReportShares(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbReportShareImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    /**
     * Takes the helper from FlowManager using mDatabaseName and casts it to OpenHelperImpl, so a
     * helper of any other type throws ClassCastException. The context argument is not used.
     */
    @Override
    public void onCreate(Context context) {
        mOpenHelper = (OpenHelperImpl) FlowManager.a(mDatabaseName).e();
    }

    /**
     * Guard for the write methods: they throw IllegalStateException while the helper has no
     * database, whereas queries return null. If onCreate never ran, mOpenHelper itself is null and
     * a NullPointerException is thrown first.
     */
    private void checkDatabaseReady() {
        if (mOpenHelper.getDatabase() == null) {
            throw new IllegalStateException("database not initialised");
        }
    }

    @Override
    public void insertFolder(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbFolderImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertUser(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbUserImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());

    }

    @Override
    public void insertFolderUser(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbFolderUser.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertAsset(ContentValues contentValues) {
        checkDatabaseReady();

        // Before the asset is written, a long is derived from the inspection rows whose asset_id
        // equals the incoming hi_id, with the compact column tested against false.
        long inspectionCount = SQLite.b()
                .from(DbInspectionImpl.class)
                .a(DbInspectionImpl_Table.asset_id.a(contentValues.getAsString("hi_id")))
                .a(DbInspectionImpl_Table.compact.a(false))
                .b(mOpenHelper.getDatabase());
        // This adds a key to the caller's own ContentValues, so the caller sees inspection_count
        // afterwards. It must happen before the insert so that the stored row carries the value
        // the Asset adapter reads back.
        contentValues.put("inspection_count", inspectionCount);

        new Insert(DbAssetImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertInspection(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbInspectionImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertTemplate(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbTemplateImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertReport(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbReportImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertSnapText(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbSnapTextImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertReportShare(ContentValues contentValues) {}

    @Override
    public void insertReportType(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbReportTypeImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public int updateFolder(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        // Updates return the affected row count cast from long to int. The selection and its
        // arguments pass through HPYUnsafeStringCondition exactly as they do in the queries.
        return (int)new Update(DbFolderImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int updateUser(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbUserImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());

    }

    @Override
    public int updateAsset(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbAssetImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int updateInspection(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbInspectionImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int updateTemplate(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbTemplateImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int updateReport(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbReportImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int updateReportType(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbReportTypeImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int updateSnapText(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbSnapTextImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteFolders(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        // Deletes mirror the updates: a readiness check, the caller's selection as the condition,
        // and the long row count cast to int.
        return (int) new Delete()
                .a(DbFolderImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteUsers(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbUserImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteFolderUsers(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbFolderUser.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteAssets(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbAssetImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteInspections(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbInspectionImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteTemplates(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbTemplateImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteReports(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbReportImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteReportTypes(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbReportTypeImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteSnapTexts(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbSnapTextImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteReportShares(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbReportShareImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public boolean isReady() {
        // Can be called before onCreate, because a null helper gives false instead of a
        // NullPointerException.
        return mOpenHelper != null && mOpenHelper.isReady();
    }

    /**
     * Delegates to the helper with the destination file. Unlike the write methods, it does no
     * readiness check on the database.
     */
    @Override
    public void export(File destination) {
        mOpenHelper.export(destination);
    }

    @Override
    public Cursor queryReportWorkflows(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Check if the database is not open yet.
        if (mOpenHelper.getDatabase() == null) {
            return null;
        }

        return new SelectProjection(columns)
                .from(DbReportWorkflowImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .a(OrderBy.a(sortOrder))
                .c(mOpenHelper.getDatabase());
    }

    @Override
    public void insertReportWorkflow(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbReportWorkflowImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public void insertBusinessReleaseFlags(ContentValues contentValues) {
        checkDatabaseReady();
        new Insert(DbBusinessReleaseFlagImpl.class)
                .a(contentValues)
                .b()
                .d(mOpenHelper.getDatabase());
    }

    @Override
    public int updateBusinessReleaseFlags(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbBusinessReleaseFlagImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteBusinessReleaseFlags(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbBusinessReleaseFlagImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int updateReportWorkflow(ContentValues contentValues, String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int)new Update(DbReportWorkflowImpl.class)
                .a()
                .a()
                .a(contentValues)
                .b(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    @Override
    public int deleteReportWorkflows(String selection, String[] selectionArgs) {
        checkDatabaseReady();
        return (int) new Delete()
                .a(DbReportWorkflowImpl.class)
                .a(new HPYUnsafeStringCondition(selection, selectionArgs))
                .b(mOpenHelper.getDatabase());
    }

    /**
     * Delegates to the helper, as hasSecret does, so it also requires onCreate to have run.
     */
    @Override
    public boolean isEncrypted() {
        return mOpenHelper.isEncrypted();
    }
}
