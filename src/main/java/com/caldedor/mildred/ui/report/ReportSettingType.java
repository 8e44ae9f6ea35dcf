/*
 * Defines the allowed string values for a report setting type. Because of @StringDef, Android lint
 * flags any String passed where @ReportSettingType is required that is not one of these eleven
 * constants. SOURCE retention drops the annotation after compilation, so nothing checks the values
 * at run time.
 */
package com.caldedor.mildred.ui.report;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
    ReportSettingType.TITLE,
    ReportSettingType.SINGLE_TEXT_FIELD,
    ReportSettingType.SINGLE_TEXT_VIEW,
    ReportSettingType.LINE,
    ReportSettingType.TOGGLE,
    ReportSettingType.CHOOSE_ONE,
    ReportSettingType.CHOOSE_COLOR,
    ReportSettingType.IMAGE_LIBRARY,
    ReportSettingType.SECTION_TITLE,
    ReportSettingType.SAVE_PRESET,
    ReportSettingType.SELECT_PRESET
})
@Retention(RetentionPolicy.SOURCE)
public @interface ReportSettingType {
  // Values are lower-case with no separators, e.g. "singletextfield", and must match exactly.
  String TITLE = "title";
  String SINGLE_TEXT_FIELD = "singletextfield";
  String SINGLE_TEXT_VIEW = "singletextview";
  String LINE = "line";
  String TOGGLE = "toggle";
  String CHOOSE_ONE = "chooseone";
  String CHOOSE_COLOR = "choosecolor";
  String IMAGE_LIBRARY = "imagelibrary";
  String SECTION_TITLE = "sectiontitle";
  String SAVE_PRESET = "savepreset";
  String SELECT_PRESET = "selectpreset";
}
