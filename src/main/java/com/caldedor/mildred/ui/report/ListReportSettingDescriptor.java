/*
 * A setting descriptor that adds a list of selectable options to the id, title and type held by
 * ReportSettingDescriptor. Option and ColorOption are Gson-mapped records: @Expose and
 * @SerializedName tie each field to a JSON key such as "ID" or "borderColor". ColorOption adds two
 * colour strings to the plain option fields.
 */
package com.caldedor.mildred.ui.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Uses JSON to define ReportSettingDescriptor for a custom list.
 */
public class ListReportSettingDescriptor extends ReportSettingDescriptor {
  /**
   * Stored as passed in, with no defensive copy, so later changes to the caller's list show
   * through getOptions().
   */
  private final List<Option> mOptions;

  public ListReportSettingDescriptor(String id, String title, @ReportSettingType String type, List<Option> options) {
    super(id, title, type);
    this.mOptions = options;
  }

  @Override
  public ReportSettingDescriptor copy() {
    // The new descriptor receives the same List reference through getOptions(), so the copy and
    // the original share one options list; only the descriptor object is new.
    return new ListReportSettingDescriptor(mId, mTitle, mType, getOptions());
  }

  public List<Option> getOptions() {
    return mOptions;
  }

  public static class Option {
    @Expose @SerializedName("title") private String mTitle;
    @Expose @SerializedName("detail") private String mDetail;
    /**
     * The JSON key is upper-case "ID", unlike the other lower-case keys.
     */
    @Expose @SerializedName("ID") private String mId;
    @Expose @SerializedName("default") private boolean mDefault;

    public Option(String id, String title, String detail, boolean def) {
      this.mId = id;
      this.mTitle = title;
      this.mDetail = detail;
      this.mDefault = def;
    }

    public Option(String id, String title, String detail) {
      // An option built without the flag is never marked as the default.
      this(id, title, detail, false);
    }

    public String getTitle() {
      return mTitle;
    }

    public String getDetail() {
      return mDetail;
    }

    public String getId() {
      return mId;
    }

    public boolean isDefault() {
      return mDefault;
    }
  }

  public static class ColorOption extends Option {
    /**
     * Colours are kept as the raw strings given; nothing here parses or checks them.
     */
    @Expose @SerializedName("color") private String mColor;
    @Expose @SerializedName("borderColor") private String mBorderColor;

    public ColorOption(String id, String title, String detail, String color, String borderColor,
                       boolean def) {
      super(id, title, detail, def);
      mBorderColor = borderColor;
      mColor = color;
    }

    public ColorOption(String id, String title, String detail, String color, String borderColor) {
      // As with Option, omitting the flag makes the option non-default.
      this(id, title, detail, color, borderColor, false);
    }

    public String getBorderColor() {
      return mBorderColor;
    }

    public String getColor() {
      return mColor;
    }
  }
}
