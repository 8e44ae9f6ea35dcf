/*
 * Holds the id, title and type string of one report setting. The title is the only field that can
 * change after construction, and copy() rebuilds a descriptor from the three values; subclasses
 * override it to carry their extra fields.
 */
package com.caldedor.mildred.ui.report;

import android.support.annotation.Nullable;

public class ReportSettingDescriptor {
  protected @ReportSettingType String mType;
  protected String mTitle;
  protected String mId;

  /**
   * Id and title may be null; type is limited by lint to the ReportSettingType constants.
   */
  public ReportSettingDescriptor(@Nullable String id, @Nullable String title,
      @ReportSettingType String type) {
    this.mId = id;
    this.mTitle = title;
    this.mType = type;
  }

  public String getId() {
    return mId;
  }

  public String getTitle() {
    return mTitle;
  }

  public @ReportSettingType String getType() {
    return mType;
  }

  public ReportSettingDescriptor copy() {
    return new ReportSettingDescriptor(mId, mTitle, mType);
  }

  public void setTitle(String newName) {
    mTitle = newName;
  }
}
