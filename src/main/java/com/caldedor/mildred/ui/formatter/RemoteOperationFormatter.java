package com.caldedor.mildred.ui.formatter;

/**
 * Names a remote operation's numeric type for display.
 */
public class RemoteOperationFormatter {

  public static String getStringForType(int type) {
    switch(type) {
      case 1: {
        return "Asset";
      }
      case 2: {
        return "Inspection";
      }
      case 3: {
        return "Template";
      }
      case 4: {
        return "Report";
      }
      case 7: {
        return "ReportType";
      }
      case 6: {
        return "SnapText";
      }
      case 5: {
        return "ReportShare";
      }
    }

    // Types outside 1 to 7 give an empty string rather than an error.
    return "";
  }
}
