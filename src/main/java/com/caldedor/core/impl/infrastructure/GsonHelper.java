/*
 * Builds the Gson configurations used for local and remote models. gson-fire type selectors and
 * processors sit under a GsonBuilder that also holds adapters for numbers, Instant and Optional.
 * getGsonFireBuilder maps each model interface to its Impl class and registers post-processors
 * that restore parent links and map-key ids after deserialization. When isRemote is true, it also
 * reshapes sync responses before they are read and marks repository objects as remote afterwards.
 * getGsonBuilder layers the adapters on top, and two static Gson instances built from it are
 * returned by getRemoteGson and getLocalGson.
 */
package com.caldedor.core.impl.infrastructure;

import com.fernandocejas.arrow.optional.Optional;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.caldedor.core.impl.infrastructure.model.AddressImpl;
import com.caldedor.core.impl.infrastructure.model.AssetImpl;
import com.caldedor.core.impl.infrastructure.model.AutomaticReportLayoutImpl;
import com.caldedor.core.impl.infrastructure.model.BusinessReleaseFlagImpl;
import com.caldedor.core.impl.infrastructure.model.CheckBoxRatingImpl;
import com.caldedor.core.impl.infrastructure.model.ContactImpl;
import com.caldedor.core.impl.infrastructure.model.DefaultPresetImpl;
import com.caldedor.core.impl.infrastructure.model.FolderImpl;
import com.caldedor.core.impl.infrastructure.model.HeaderFooterFieldImpl;
import com.caldedor.core.impl.infrastructure.model.InspectionImpl;
import com.caldedor.core.impl.infrastructure.model.ItemImpl;
import com.caldedor.core.impl.infrastructure.model.PhotoImpl;
import com.caldedor.core.impl.infrastructure.model.RadioRatingImpl;
import com.caldedor.core.impl.infrastructure.model.RatingGroupImpl;
import com.caldedor.core.impl.infrastructure.model.RatingOptionImpl;
import com.caldedor.core.impl.infrastructure.model.ReportImpl;
import com.caldedor.core.impl.infrastructure.model.ReportShareImpl;
import com.caldedor.core.impl.infrastructure.model.ReportTypeImpl;
import com.caldedor.core.impl.infrastructure.model.ReportTypePresetImpl;
import com.caldedor.core.impl.infrastructure.model.ReportWorkflowImpl;
import com.caldedor.core.impl.infrastructure.model.SectionImpl;
import com.caldedor.core.impl.infrastructure.model.SelectRatingImpl;
import com.caldedor.core.impl.infrastructure.model.SessionImpl;
import com.caldedor.core.impl.infrastructure.model.SignatoryImpl;
import com.caldedor.core.impl.infrastructure.model.SnapTextImpl;
import com.caldedor.core.impl.infrastructure.model.TemplateImpl;
import com.caldedor.core.impl.infrastructure.model.UserImpl;
import com.caldedor.core.impl.infrastructure.response.BusinessFlagResponse;
import com.caldedor.core.impl.infrastructure.response.MetaImpl;
import com.caldedor.core.impl.infrastructure.response.SyncResponseImpl;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.model.Address;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.AutomaticReportLayout;
import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.Contact;
import com.caldedor.core.model.DefaultPreset;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.HeaderFooterField;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.Photo;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.RatingGroup;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.ReleaseFlag;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportShare;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.Section;
import com.caldedor.core.model.SelectRating;
import com.caldedor.core.model.Session;
import com.caldedor.core.model.Signatory;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;

import io.gsonfire.GsonFireBuilder;

import java.io.IOException;

import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;
import org.threeten.bp.temporal.TemporalAccessor;

public class GsonHelper {

    /**
     * JSON keys of the sync response collections and of its meta block. COMPACT is both the flag
     * inside meta and the property copied onto every collection entry.
     */
    private static final String ASSETS = "assets";
    private static final String COMPACT = "compact";
    private static final String FOLDERS = "folders";
    private static final String INSPECTIONS = "inspections";
    private static final String META = "meta";
    private static final String REPORTS = "reports";
    private static final String REPORT_TYPES = "report_types";
    private static final String REPORT_WORKFLOWS = "report_workflows";
    private static final String SNAPTEXTS = "snaptexts";
    private static final String TEMPLATES = "templates";
    private static final String USERS = "users";

    /**
     * These must stay declared above mLocalGson and mRemoteGson. Static fields initialise in
     * textual order, so if they came later, getGsonBuilder would call nullSafe on null while
     * building those instances. They are public and not final, so reassigning one affects only
     * builders made afterwards.
     */
    public static TypeAdapter<Number> LongTypeAdapter = new LongNumberTypeAdapter();
    public static TypeAdapter<Number> DoubleTypeAdapter = new DoubleNumberTypeAdapter();
    public static TypeAdapter<Number> IntegerTypeAdapter = new IntegerNumberTypeAdapter();

    /**
     * Both instances are built once at class load without pretty printing. Only the remote one
     * gets the RepositoryObject and SyncResponse processors.
     */
    private final static Gson mLocalGson = GsonHelper.getGsonBuilder(false, false).create();
    private final static Gson mRemoteGson = GsonHelper.getGsonBuilder(true, false).create();

    /**
     * isRemote chooses which gson-fire processors are registered, and prettyPrint only adds
     * indentation. Every adapter is registered for both the boxed and the primitive type because
     * Gson looks up Integer and int (Integer.TYPE) separately.
     */
    public static GsonBuilder getGsonBuilder(boolean isRemote, boolean prettyPrint) {
        GsonBuilder gsonBuilder = getGsonFireBuilder(isRemote).createGsonBuilder();

        if (prettyPrint) {
            gsonBuilder.setPrettyPrinting();
        }

        // Each nullSafe wrapper consumes a JSON null and returns null before the wrapped adapter
        // runs, and writes null for a null value. excludeFieldsWithoutExposeAnnotation means a
        // model field without Expose is neither read nor written. serializeNulls writes null
        // fields as explicit JSON nulls instead of dropping them.
        return gsonBuilder.registerTypeAdapter(Instant.class, new InstantAdapter().nullSafe())
                .registerTypeAdapter(Double.class, DoubleTypeAdapter.nullSafe())
                .registerTypeAdapter(double.class, DoubleTypeAdapter.nullSafe())
                .registerTypeAdapter(Integer.TYPE, IntegerTypeAdapter.nullSafe()).registerTypeAdapter(Integer.class, IntegerTypeAdapter.nullSafe())
                .registerTypeAdapter(Long.class, LongTypeAdapter.nullSafe()).registerTypeAdapter(Long.TYPE, LongTypeAdapter.nullSafe())
                .registerTypeAdapterFactory(OptionalTypeAdapter.FACTORY)
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls();
    }


    public static GsonFireBuilder getGsonFireBuilder(boolean isRemote) {
        // Each SimpleTypeSelector ignores the JSON and always returns its one Impl class, so a
        // field declared as a model interface is built as that Impl. Rating is the exception:
        // RatingTypeSelector chooses the class from the element's "type" field.
        GsonFireBuilder builder = new GsonFireBuilder()
                .registerTypeSelector(SyncResponse.class, new SimpleTypeSelector<SyncResponse, SyncResponseImpl>(SyncResponseImpl.class))

                .registerTypeSelector(Meta.class, new SimpleTypeSelector<Meta, MetaImpl>(MetaImpl.class))
                .registerTypeSelector(Photo.class, new SimpleTypeSelector<Photo, PhotoImpl>(PhotoImpl.class))
                .registerTypeSelector(Folder.class, new SimpleTypeSelector<Folder, FolderImpl>(FolderImpl.class))
                .registerTypeSelector(User.class, new SimpleTypeSelector<User, UserImpl>(UserImpl.class))
                .registerTypeSelector(ReleaseFlag.class, new SimpleTypeSelector<ReleaseFlag, BusinessReleaseFlagImpl>(BusinessReleaseFlagImpl.class))
                .registerTypeSelector(Session.class, new SimpleTypeSelector<Session, SessionImpl>(SessionImpl.class))
                .registerTypeSelector(Asset.class, new SimpleTypeSelector<Asset, AssetImpl>(AssetImpl.class))
                .registerTypeSelector(Template.class, new SimpleTypeSelector<Template, TemplateImpl>(TemplateImpl.class))
                .registerTypeSelector(Address.class, new SimpleTypeSelector<Address, AddressImpl>(AddressImpl.class))
                .registerTypeSelector(Contact.class, new SimpleTypeSelector<Contact, ContactImpl>(ContactImpl.class))
                .registerTypeSelector(Inspection.class, new SimpleTypeSelector<Inspection, InspectionImpl>(InspectionImpl.class))
                .registerTypeSelector(Report.class, new SimpleTypeSelector<Report, ReportImpl>(ReportImpl.class))
                .registerTypeSelector(ReportType.class, new SimpleTypeSelector<ReportType, ReportTypeImpl>(ReportTypeImpl.class))
                .registerTypeSelector(com.caldedor.core.model.ReportWorkflow.class, new SimpleTypeSelector<com.caldedor.core.model.ReportWorkflow, com.caldedor.core.impl.infrastructure.model.ReportWorkflowImpl>(com.caldedor.core.impl.infrastructure.model.ReportWorkflowImpl.class))
                .registerTypeSelector(Signatory.class, new SimpleTypeSelector<Signatory, SignatoryImpl>(SignatoryImpl.class))
                .registerTypeSelector(ReportShare.class, new SimpleTypeSelector<ReportShare, ReportShareImpl>(ReportShareImpl.class))
                .registerTypeSelector(ReportTypePreset.class, new SimpleTypeSelector<ReportTypePreset, ReportTypePresetImpl>(ReportTypePresetImpl.class))
                .registerTypeSelector(Section.class, new SimpleTypeSelector<Section, SectionImpl>(SectionImpl.class))
                .registerTypeSelector(Signatory.class, new SimpleTypeSelector<Signatory, SignatoryImpl>(SignatoryImpl.class))
                .registerTypeSelector(SnapText.class, new SimpleTypeSelector<SnapText, SnapTextImpl>(SnapTextImpl.class))
                .registerTypeSelector(DefaultPreset.class, new SimpleTypeSelector<DefaultPreset, DefaultPresetImpl>(DefaultPresetImpl.class))
                .registerTypeSelector(AutomaticReportLayout.class, new SimpleTypeSelector<AutomaticReportLayout, AutomaticReportLayoutImpl>(AutomaticReportLayoutImpl.class))
                .registerTypeSelector(Item.class, new SimpleTypeSelector<Item, ItemImpl>(ItemImpl.class))
                .registerTypeSelector(RatingGroup.class, new SimpleTypeSelector<RatingGroup, RatingGroupImpl>(RatingGroupImpl.class))
                .registerTypeSelector(CheckBoxRating.class, new SimpleTypeSelector<CheckBoxRating, CheckBoxRatingImpl>(CheckBoxRatingImpl.class))
                .registerTypeSelector(SelectRating.class, new SimpleTypeSelector<SelectRating, com.caldedor.core.impl.infrastructure.model.SelectRatingImpl>(SelectRatingImpl.class))
                .registerTypeSelector(RadioRating.class, new SimpleTypeSelector<RadioRating, RadioRatingImpl>(RadioRatingImpl.class))
                .registerTypeSelector(HeaderFooterField.class, new SimpleTypeSelector<HeaderFooterField, HeaderFooterFieldImpl>(HeaderFooterFieldImpl.class))
                .registerTypeSelector(Rating.class, new RatingTypeSelector())
                .registerTypeSelector(RatingOption.class, new SimpleTypeSelector<RatingOption, RatingOptionImpl>(RatingOptionImpl.class))
        ;

        // pre- and post-processing of deserialized models
        builder.registerPostProcessor(BusinessFlagResponse.class, new BusinessFlagResponsePostProcessor())
                .registerPostProcessor(Report.class, new ReportPostProcessor())
                .registerPreProcessor(com.caldedor.core.model.ReportWorkflow.class, (clazz, jsonElement, gson) -> {

                    // The ReportWorkflow pre-processor rewrites upper-case layout names in the raw
                    // JSON before Gson binds it. For example, "TWO_COLUMN_LEFT" becomes
                    // "two-column-left", and any value not listed in the switch is left as it is.
                    JsonElement automaticReportsJsonElement = jsonElement.getAsJsonObject().get("automatic_report_layout");
                    // A missing or JSON-null automatic_report_layout is skipped. If it is present,
                    // it must be an object with a string "layout", or getAsJsonObject, get or
                    // getAsString throws.
                    if (automaticReportsJsonElement != null && !automaticReportsJsonElement.isJsonNull()) {

                        // addProperty replaces the existing "layout" inside the same JsonObject,
                        // so the element that Gson reads next already holds the rewritten value.
                        switch (automaticReportsJsonElement.getAsJsonObject().get("layout").getAsString()) {
                            case "STANDARD":
                                automaticReportsJsonElement.getAsJsonObject().addProperty("layout", "standard");
                                break;
                            case "TWO_COLUMN_LEFT":
                                automaticReportsJsonElement.getAsJsonObject().addProperty("layout", "two-column-left");
                                break;
                            case "TWO_COLUMN_BOTH":
                                automaticReportsJsonElement.getAsJsonObject().addProperty("layout", "two-column-both");
                                break;
                        }
                    }

                    // Applies the same mapping to each entry of default_presets. A value that is
                    // not an array is skipped entirely.
                    JsonElement defaultPresetsJsonElement = jsonElement.getAsJsonObject().get("default_presets");
                    if (defaultPresetsJsonElement != null && !defaultPresetsJsonElement.isJsonNull() && defaultPresetsJsonElement.isJsonArray()) {
                        JsonArray array = defaultPresetsJsonElement.getAsJsonArray();
                        for (int i = 0; i < array.size(); i++) {
                            // Every array entry must be an object holding a string "layout";
                            // otherwise the loop throws on that entry.
                            String layout = array.get(i).getAsJsonObject().get("layout").getAsString();
                            // getAsJsonArray on an array returns the array itself, so obj is the
                            // same entry that was read above, and the rewrite lands in the
                            // payload.
                            JsonObject obj = array.getAsJsonArray().get(i).getAsJsonObject();
                            switch (layout) {
                                case "STANDARD":
                                    obj.addProperty("layout", "standard");
                                    break;
                                case "TWO_COLUMN_LEFT":
                                    obj.addProperty("layout", "two-column-left");
                                    break;
                                case "TWO_COLUMN_BOTH":
                                    obj.addProperty("layout", "two-column-both");
                                    break;
                            }
                        }
                    }

                })
                .registerPostProcessor(RatingGroup.class, new RatingGroupPostProcessor())
                .registerPostProcessor(Section.class, new SectionPostProcessor())
                .registerPostProcessor(ReportType.class, new ReportTypePostProcessor())
                .registerPostProcessor(Inspection.class, new InspectionPostProcessor())
        ;

        if (isRemote) {
            // Only remote Gson registers this processor, so objects read through local Gson never
            // pass through remoteInit, setRemote or the compact copy.
            builder.registerPostProcessor(RepositoryObject.class, new RepositoryObjectPostProcessor());
            // The SyncResponse pre-processor edits the payload in place before binding. Single
            // objects become arrays, a flat meta is nested under a collection key, and each
            // collection's compact flag is copied onto every entry, where
            // RepositoryObjectPostProcessor later reads it.
            builder.registerPreProcessor(SyncResponse.class, (clazz, jsonElement, gson) -> {
                JsonObject element = jsonElement.getAsJsonObject();

                // This must run before the element lookups below. It turns a single object into
                // a one-element array so that the getAsJsonArray calls succeed.
                forceArray(element, USERS, FOLDERS, INSPECTIONS, ASSETS, TEMPLATES, REPORTS, REPORT_TYPES, SNAPTEXTS, REPORT_WORKFLOWS);

                // These lookups return the arrays that forceArray has just stored.
                // report_workflows is forced to an array but never looked up, so neither meta
                // nesting nor the compact copy reaches its entries.
                JsonElement usersElm = element.get(USERS);
                JsonElement foldersElm = element.get(FOLDERS);
                JsonElement inspectionsElm = element.get(INSPECTIONS);
                JsonElement assetsElm = element.get(ASSETS);
                JsonElement templatesElm = element.get(TEMPLATES);
                JsonElement reportsElm = element.get(REPORTS);
                JsonElement reportTypesElm = element.get(REPORT_TYPES);
                JsonElement snaptextsElm = element.get(SNAPTEXTS);

                // Meta can come in two shapes. A flat meta containing "compact" is wrapped under
                // the key of the first collection sent as an array, checked in the order users,
                // folders, inspections, assets, templates, reports, report_types, snaptexts.
                if (element.has(META)) {
                    // meta must be a JSON object, or getAsJsonObject throws.
                    JsonObject meta = element.get(META).getAsJsonObject();
                    if (meta.has(COMPACT)) {
                        // Example: for {"users":{"id":"a"},"meta":{"compact":true}}, users has
                        // already become [{"id":"a"}], so meta becomes {"users":{"compact":true}}.
                        // The entry then receives "compact":true in the users block below.
                        JsonObject outerMeta = new JsonObject();
                        if (usersElm != null && usersElm.isJsonArray()) {
                            outerMeta.add(USERS, meta);
                        } else if (foldersElm != null && foldersElm.isJsonArray()) {
                            outerMeta.add(FOLDERS, meta);
                        } else if (inspectionsElm != null && inspectionsElm.isJsonArray()) {
                            outerMeta.add(INSPECTIONS, meta);
                        } else if (assetsElm != null && assetsElm.isJsonArray()) {
                            outerMeta.add(ASSETS, meta);
                        } else if (templatesElm != null && templatesElm.isJsonArray()) {
                            outerMeta.add(TEMPLATES, meta);
                        } else if (reportsElm != null && reportsElm.isJsonArray()) {
                            outerMeta.add(REPORTS, meta);
                        } else if (reportTypesElm != null && reportTypesElm.isJsonArray()) {
                            outerMeta.add(REPORT_TYPES, meta);

                        } else if (snaptextsElm != null && snaptextsElm.isJsonArray()) {
                            outerMeta.add(SNAPTEXTS, meta);
                        } else {
                            // Reached when meta carries compact but none of the eight checked
                            // collections is an array, for example when all of them are missing or
                            // null.
                            throw new IllegalArgumentException("Unknown meta type");
                        }
                        // Updates both the payload and the local variable, so the per-collection
                        // blocks below read the nested form either way.
                        element.add(META, outerMeta);
                        meta = outerMeta;
                    }

                    // Each block requires its meta entry to be an object with a boolean compact,
                    // or get(COMPACT).getAsBoolean() throws. Every entry of that collection must
                    // be an object.
                    if (meta.has(USERS)) {
                        boolean compact = meta.getAsJsonObject(USERS).get(COMPACT).getAsBoolean();
                        if (usersElm != null && usersElm.isJsonArray()) {
                            JsonArray array = usersElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                // addProperty overwrites any compact value the entry already
                                // carried, so the meta flag always wins.
                                array.get(i).getAsJsonObject().addProperty("compact", compact);
                            }
                        }
                    }

                    if (meta.has(FOLDERS)) {
                        boolean compact = meta.getAsJsonObject(FOLDERS).get(COMPACT).getAsBoolean();
                        if (foldersElm != null && foldersElm.isJsonArray()) {
                            JsonArray array = foldersElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                array.get(i).getAsJsonObject().addProperty("compact", compact);
                            }
                        }
                    }

                    if (meta.has(INSPECTIONS)) {
                        boolean compact = meta.getAsJsonObject(INSPECTIONS).get(COMPACT).getAsBoolean();
                        if (inspectionsElm != null && inspectionsElm.isJsonArray()) {
                            JsonArray array = inspectionsElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                array.get(i).getAsJsonObject().addProperty(COMPACT, compact);
                            }
                        }
                    }


                    if (meta.has(ASSETS)) {
                        boolean compact = meta.getAsJsonObject(ASSETS).get(COMPACT).getAsBoolean();
                        if (assetsElm != null && assetsElm.isJsonArray()) {
                            JsonArray array = assetsElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                array.get(i).getAsJsonObject().addProperty(COMPACT, compact);
                            }
                        }
                    }

                    if (meta.has(TEMPLATES)) {
                        boolean compact = meta.getAsJsonObject(TEMPLATES).get(COMPACT).getAsBoolean();
                        if (templatesElm != null && templatesElm.isJsonArray()) {
                            JsonArray array = templatesElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                array.get(i).getAsJsonObject().addProperty(COMPACT, compact);
                            }
                        }
                    }

                    if (meta.has(REPORTS)) {
                        boolean compact = meta.getAsJsonObject(REPORTS).get(COMPACT).getAsBoolean();
                        if (reportsElm != null && reportsElm.isJsonArray()) {
                            JsonArray array = reportsElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                array.get(i).getAsJsonObject().addProperty(COMPACT, compact);
                            }
                        }
                    }

                    if (meta.has(REPORT_TYPES)) {
                        boolean compact = meta.getAsJsonObject(REPORT_TYPES).get(COMPACT).getAsBoolean();
                        if (reportTypesElm != null && reportTypesElm.isJsonArray()) {
                            JsonArray array = reportTypesElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                array.get(i).getAsJsonObject().addProperty(COMPACT, compact);
                            }
                        }
                    }


                    // If meta names a collection that is missing or null in the payload, the flag
                    // is still read and validated, but nothing is written.
                    if (meta.has(SNAPTEXTS)) {
                        boolean compact = meta.getAsJsonObject(SNAPTEXTS).get(COMPACT).getAsBoolean();
                        if (snaptextsElm != null && snaptextsElm.isJsonArray()) {
                            JsonArray array = snaptextsElm.getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                array.get(i).getAsJsonObject().addProperty(COMPACT, compact);
                            }
                        }
                    }
                }

            });
        }


        // Returns the gson-fire builder unfinished. getGsonBuilder turns it into a GsonBuilder
        // through createGsonBuilder.
        return builder;
    }


    /**
     * A key that is missing, JSON null, or already an array is left as is. An object is wrapped
     * in an array. Any other element throws.
     */
    static void forceArray(JsonObject jsonObject, String... keys) {
        // Example: {"reports":{"id":"r"}} becomes {"reports":[{"id":"r"}]}, while "reports":"x"
        // throws IllegalStateException. Keys are handled in the order given, so a key that throws
        // leaves the earlier keys already wrapped.
        for (String key : keys) {
            JsonElement elm = jsonObject.get(key);
            if (elm != null && !elm.isJsonNull() && !elm.isJsonArray()) {
                if (elm.isJsonObject()) {
                    JsonArray arr = new JsonArray();
                    arr.add(elm);
                    // add replaces the value under the same key, so the caller's JsonObject
                    // changes in place.
                    jsonObject.add(key, arr);
                } else {
                    throw new IllegalStateException("Unknown json element type for key: " + key + " value: " + elm);
                }
            }
        }
    }

    /**
     * Use this gson for remote models.
     *
     * @return Gson with remote Gson configurations.
     */
    public static Gson getRemoteGson() {
        // Returns the single shared instance built at class load. A finished Gson can be used from
        // several threads.
        return mRemoteGson;
    }

    /**
     * Use this gson for local models.
     *
     * @return Gson with local Gson configurations.
     */
    public static Gson getLocalGson() {
        return mLocalGson;
    }

    /**
     * Writes an Instant with ISO_INSTANT, which gives UTC text ending in Z. Reads either that form
     * or an offset date-time such as one ending in "+02:00".
     */
    public static class InstantAdapter extends TypeAdapter<Instant> {

        public InstantAdapter() {
            super();
        }

        @Override
        public void write(JsonWriter out, Instant value) throws IOException {
            out.value(DateTimeFormatter.ISO_INSTANT.format(value));
        }

        @Override
        public Instant read(JsonReader in) throws IOException {
            // Registered through nullSafe, so a JSON null never reaches this line. A JSON number
            // token would be read as its text and then fail to parse.
            String dateString = in.nextString();
            TemporalAccessor parse;
            try {
                parse = DateTimeFormatter.ISO_INSTANT.parse(dateString);
            } catch (DateTimeParseException e) {
                // Used only after ISO_INSTANT rejects the text. If this second parse fails too,
                // the exception is wrapped in an IOException, so callers see a single failure
                // type.
                try {
                    parse = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(dateString);
                } catch (RuntimeException u) {
                    throw new IOException(u);
                }
            }

            // Both formatters resolve to an instant, so an offset value is converted to the same
            // moment in UTC.
            return Instant.from(parse);
        }
    }

    /**
     * Maps Optional to JSON: absent is written as null, and a present value is written by the
     * element adapter. On reading, a JSON null becomes absent, and anything else is passed to the
     * element adapter and wrapped.
     */
    public static class OptionalTypeAdapter<E> extends TypeAdapter<Optional<E>> {
        /**
         * Registered in getGsonBuilder. It creates one adapter for each Optional element type that
         * Gson meets.
         */
        public static final TypeAdapterFactory FACTORY = new OptionalTypeAdapterFactory();

        private final TypeAdapter<E> adapter;

        public OptionalTypeAdapter(TypeAdapter<E> adapter) {

            this.adapter = adapter;
        }

        @Override
        public void write(JsonWriter out, Optional<E> value) throws IOException {
            if (value.isPresent()) {
                adapter.write(out, value.get());
            } else {
                out.nullValue();
            }
        }

        @Override
        public Optional<E> read(JsonReader in) throws IOException {
            Optional<E> optional;
            if (in.peek() != JsonToken.NULL) {
                optional = Optional.of(adapter.read(in));
            } else {
                in.nextNull();
                optional = Optional.absent();
            }
            return optional;
        }
    }

}
