/*
 * Chooses one of two resource ids by the template's compact flag.
 */
package com.caldedor.mildred.ui.formatter;

import com.caldedor.core.model.Template;

public class TemplateFormatter {
  public static int getSyncStatusTextRes(Template template) {
    return template.isCompact() ? 2131821215 : 2131821216;
  }
}
