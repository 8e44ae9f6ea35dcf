/*
 * Assembles the JSON that a report HTML template reads, and writes it beside that template. An
 * instance is fixed to one layout type and up to two inspections. buildReportBuilderInput collects
 * the config (locale and zone offset), the asset, the inspector, an ordered inspections array,
 * EXIF photo times and localized inspection names. Static helpers find the template folder by
 * version, with 5 as the fallback, build the file URL of its mobile.html and write report.js.
 * getOtherInspection picks the earlier inspection shown alongside the current one in
 * "two-column-both".
 */
package com.caldedor.mildred.ui.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.User;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.formatter.ReportTypeFormatter;
import com.caldedor.mildred.util.ExifUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.Clock;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * Generates the JSON input used to generate the report HTML.
 */
public class ReportBuilder {

  private final Inspection mInspection;
  /**
   * Null for single-inspection layouts; setLayout rejects a non-null value for "standard" and
   * "two-column-left".
   */
  private final Inspection mOtherInspection;
  private final Asset mAsset;
  private final User mInspector;

  /**
   * Read only by getConfig, to take the current zone offset.
   */
  private Clock mClock;
  private String mReportTypeLayout;

  public ReportBuilder(String type, @NonNull Inspection inspection,
      @NonNull Asset asset, @NonNull User inspector, @Nullable Inspection otherInspection,
      @NonNull Clock clock) {
    this(inspection, asset, inspector, otherInspection, clock);
    // Must run after the private constructor has set the fields, because setLayout checks
    // mOtherInspection.
    setLayout(type);
  }

  private ReportBuilder(@NonNull Inspection inspection, @NonNull Asset asset, @NonNull User inspector,
                        @Nullable Inspection otherInspection, @NonNull Clock clock) {
    this.mInspection = inspection;
    this.mAsset = asset;
    this.mInspector = inspector;
    this.mOtherInspection = otherInspection;
    this.mClock = clock;
  }

  public static String getReportUrl(Context context, Report report) {
    return getReportUrl(context, getTemplateVersion(report));
  }

  public static String getReportUrl(Context context) {
    return getReportUrl(context, 5);
  }

  private static String getReportUrl(Context context, int reportVersion) {
    return  "file://" + getReportTemplateFolderPath(context, reportVersion) +
            File.separator + "mobile.html";
  }

  private static int getTemplateVersion(Report report) {
    Integer templateVersion = report.getHtmlTemplateVersion();
    // Unboxes the stored version and falls back to 5 when the report has none, matching the
    // no-report overloads.
    return templateVersion == null ? 5 : templateVersion;
  }

  private static String getReportTemplateFolderPath(Context context, int version) {
    String path =
            context.getFilesDir().getAbsolutePath() + File.separator + "reports" +
                    File.separator + version;

    // Only the folder's existence is checked, not that mobile.html or report.js is inside it. A
    // missing folder throws IllegalArgumentException, which reaches callers of both getReportUrl
    // and createReportJavascript.
    if (!new File(path).exists()) {
      throw new IllegalArgumentException("Unsupported template version: " + version);
    }

    return path;
  }

  public static void createReportJavascript(Context context, Report report, @NonNull JsonObject reportData) throws IOException {
    // The report's stored data becomes "data", and the passed object becomes "signatories".
    createReportJavascript(context, getTemplateVersion(report), report.getReportData(), reportData);
  }

  public static void createReportJavascript(Context context, @NonNull JsonObject data, @NonNull JsonObject styleSettings) throws IOException {
    createReportJavascript(context, 5, data, styleSettings);
  }

  public static void createReportJavascript(Context context, @NonNull JsonObject reportData) throws IOException {
    // An empty object is written as "signatories".
    createReportJavascript(context, reportData, new JsonObject());
  }

  private static void createReportJavascript(Context context, int reportVersion, @NonNull JsonObject data, @NonNull JsonObject styleSettings) throws IOException {
    String path = getReportTemplateFolderPath(context, reportVersion) + File.separator + "report.js";

    // append=false truncates any existing report.js, so each call replaces the whole file.
    FileWriter fw = new FileWriter(new File(path), false);

    JsonObject reportJsonObj = new JsonObject();
    reportJsonObj.add("data", data);
    reportJsonObj.add("signatories", styleSettings);

    // Writes one JavaScript assignment, e.g. var report = {"data":{...},"signatories":{...}}, so
    // the page can read a global named report.
    String reportData = "var report = " + reportJsonObj.toString();

    fw.write(reportData);

    fw.flush();
    fw.close();
  }

  private void setLayout(String reportType) {
    this.mReportTypeLayout = reportType;
    // Only the two single-inspection layouts are validated; any other string, including
    // "two-column-both" or an unknown type, is stored unchecked.
    switch (mReportTypeLayout) {
      case "standard":
      case "two-column-left":
        if (mOtherInspection != null) {
          throw new IllegalArgumentException(
              "Standard or Two-Column-Left reports must not have another inspection.");
        }
        break;
    }
  }

  public JsonObject buildReportBuilderInput(Context context, ContentManagerImpl contentManager) {
    JsonParser parser = new JsonParser();
    JsonObject json = new JsonObject();
    json.add("config", getConfig());
    json.addProperty("type", mReportTypeLayout);
    // Each getData() string is parsed as JSON, and malformed text makes JsonParser throw.
    json.add("asset", parser.parse(mAsset.getData()));
    json.add("inspector", parser.parse(mInspector.getData()));

    JsonArray inspectionsArr = new JsonArray();

    // For "two-column-left" the current inspection comes first, with JsonNull in the second slot.
    // For "two-column-both" the earlier, other inspection comes first and the current one second,
    // with JsonNull filling any missing slot. An unrecognised type leaves the array empty.
    switch (mReportTypeLayout) {
      case "standard":
        inspectionsArr.add(parser.parse(mInspection.getData()));
        break;
      case "two-column-left":
        inspectionsArr.add(parser.parse(mInspection.getData()));
        inspectionsArr.add(JsonNull.INSTANCE);
        break;
      case "two-column-both":
        if(mOtherInspection != null) {
          inspectionsArr.add(parser.parse(mOtherInspection.getData()));
        } else {
          inspectionsArr.add(JsonNull.INSTANCE);
        }

        if(mInspection != null) {
          inspectionsArr.add(parser.parse(mInspection.getData()));
        } else {
          inspectionsArr.add(JsonNull.INSTANCE);
        }
        break;
    }
    json.add("inspections", inspectionsArr);
    json.add("photoTimestamps", getPhotoTimestamps(contentManager));

    // The "inspectionNames" key is omitted entirely when the formatter returns an empty array.
    String[] inspectionNames = ReportTypeFormatter.getLocalizedInspectionNames(context, mReportTypeLayout);
    if(inspectionNames.length > 0) {
      JsonArray names = new JsonArray();
      for(String name : inspectionNames) {
        names.add(new JsonPrimitive(name));
      }
      json.add("inspectionNames", names);
    }

    return json;
  }

  private JsonElement getPhotoTimestamps(ContentManagerImpl contentManager) {
    JsonObject json = new JsonObject();

    // Photos of both inspections share one object keyed by photo id; if an id appears in both, the
    // second add replaces the first entry.
    for(String id : mInspection.getPhotoIds()) {
      JsonObject timestamp = getPhotoTimestamp(contentManager, id);
      if(timestamp != null) {
        json.add(id, timestamp);
      }
    }
    if(mOtherInspection != null) {
      for (String id : mOtherInspection.getPhotoIds()) {
        JsonObject timestamp = getPhotoTimestamp(contentManager, id);
        if (timestamp != null) {
          json.add(id, timestamp);
        }
      }
    }

    return json;
  }

  private JsonObject getPhotoTimestamp(ContentManagerImpl contentManager, String photoId) {
    // Never returns null: when no time is found or reading fails, the object stays empty, so each
    // photo id still gets an entry, possibly {}.
    JsonObject json = new JsonObject();
    // The outer catch of Throwable stops any failure from EXIF reading escaping, and whatever was
    // added before it is returned.
    try {
      try {
        // The point of this is to get the time the photo was taken
        LocalDateTime time = ExifUtils.getTimestamp(contentManager, HpyUriProvider.getPhotoUri(photoId));

        if (time != null) {
          // ISO_LOCAL_DATE_TIME carries no zone or offset (yyyy-MM-ddTHH:mm:ss form), and
          // "isLocalTakenAt" is set true only alongside it.
          json.addProperty("takenAt", DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(time));
          json.addProperty("isLocalTakenAt", true);
        }
      } catch (IOException e) {
        // Logged at verbose level only; the photo keeps an empty object.
        Timber.v(e, "Problem loading EXIF data for photoID %s", photoId);
        // We couldn't access the data for the photo... not a lot to do here.
      }
    } catch (Throwable t) {
      // Should never actually throw here.
    }

    return json;
  }

  public JsonElement getConfig() {
    JsonObject jsonObject = new JsonObject();

    // Java locale strings use underscores, so en_US is sent as en-US.
    jsonObject.addProperty("locale", Locale.getDefault().toString().replace('_', '-'));

    ZonedDateTime zonedNow = ZonedDateTime.now(mClock);
    ZoneOffset offset = zonedNow.getOffset();
    // Seconds east of UTC at the clock's current instant, so daylight saving at build time is
    // included; UTC+5:30 gives 5.5 × 3600 = 19800.
    jsonObject.addProperty("timeZoneOffset", (long)offset.getTotalSeconds());

    return jsonObject;
  }

  public static Inspection getOtherInspection(@NonNull ContentManagerImpl contentManager,
      @NonNull String companyId, @NonNull String type, @NonNull Inspection inspection) {
    Inspection otherInspection = null;
    // Only "two-column-both" searches for a second inspection; every other type returns null.
    switch(type) {
      case "two-column-both":
        // Sorted by sort_date ascending, so the loop visits the oldest inspections first.
        List<Inspection> inspections = contentManager.queryList(
                HpyUriProvider.getInspectionsUri(companyId, inspection.getAssetId()),
                null, null,
                "sort_date ASC",
            Inspection.class, true);

        // Takes the earliest inspection with the same template that precedes this one
        for(Inspection possibleInspection : inspections) {
          // Reaching the current inspection ends the search, so later inspections are never
          // chosen; if it is absent from the list, the whole list is scanned.
          if (possibleInspection.getId().equals(inspection.getId())) {
            break;
          } else if(possibleInspection.getTemplateId() != null &&
              possibleInspection.getTemplateId().equals(inspection.getTemplateId())) {
            otherInspection = possibleInspection;
            break;
          }
        }
        break;
      case "standard":
      case "two-column-left":
      default:
        break;
    }
    return otherInspection;
  }
}
