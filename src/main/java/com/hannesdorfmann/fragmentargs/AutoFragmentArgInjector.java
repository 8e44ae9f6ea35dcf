/*
 * Sends a fragment to the builder that restores its arguments. inject takes the target's runtime
 * class name, compares it with each known fragment class's name in turn, and on the first match
 * casts the target and calls that builder's static injectArguments, which in FragmentArgs fills
 * the fragment's @Arg fields from its arguments. There are 22 branches, 17 for the dialog package
 * and 5 for the misc package. A target whose class is not listed fails every test and is left
 * untouched, with no error.
 */
package com.hannesdorfmann.fragmentargs;

import com.caldedor.mildred.ui.dialog.AddInspectionDialogFragment;
import com.caldedor.mildred.ui.dialog.AddInspectionDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.AddItemDialogFragment;
import com.caldedor.mildred.ui.dialog.AddItemDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.AddReportDialogFragment;
import com.caldedor.mildred.ui.dialog.AddReportDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.AddSectionDialogFragment;
import com.caldedor.mildred.ui.dialog.AddSectionDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.AddSignatoriesDialogFragment;
import com.caldedor.mildred.ui.dialog.AddSignatoriesDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.CustomScoreDialogFragment;
import com.caldedor.mildred.ui.dialog.CustomScoreDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragment;
import com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.EditCommentsDialogFragment;
import com.caldedor.mildred.ui.dialog.EditCommentsDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.EditSectionDialogFragment;
import com.caldedor.mildred.ui.dialog.EditSectionDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.InspectionAssignBottomSheetFragment;
import com.caldedor.mildred.ui.dialog.InspectionAssignBottomSheetFragmentBuilder;
import com.caldedor.mildred.ui.dialog.InspectionReportsDialogFragment;
import com.caldedor.mildred.ui.dialog.InspectionReportsDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.InspectionSortBottomSheetFragment;
import com.caldedor.mildred.ui.dialog.InspectionSortBottomSheetFragmentBuilder;
import com.caldedor.mildred.ui.dialog.InspectionStatusBottomSheetFragment;
import com.caldedor.mildred.ui.dialog.InspectionStatusBottomSheetFragmentBuilder;
import com.caldedor.mildred.ui.dialog.ItemPhotosDialogFragment;
import com.caldedor.mildred.ui.dialog.ItemPhotosDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.PendingSyncDialogFragment;
import com.caldedor.mildred.ui.dialog.PendingSyncDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.PhotoDialogFragment;
import com.caldedor.mildred.ui.dialog.PhotoDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.SendReportDialogFragment;
import com.caldedor.mildred.ui.dialog.SendReportDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.AlertDialogFragment;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.ChoiceDialogFragment;
import com.caldedor.mildred.ui.misc.ChoiceDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.DatePickerDialogFragment;
import com.caldedor.mildred.ui.misc.DatePickerDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.InputDialogFragment;
import com.caldedor.mildred.ui.misc.InputDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.WarningDialogFragment;
import com.caldedor.mildred.ui.misc.WarningDialogFragmentBuilder;

/**
 * Written by hand in the shape FragmentArgs' processor generates: FragmentArgs.inject(fragment)
 * loads this class by name and hands each fragment to its builder's injectArguments.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  /**
   * Any object may be passed in. Only its exact runtime class counts, because getClass reports the
   * concrete type; a subclass of a listed fragment therefore matches no branch.
   */
  @Override
  public void inject(Object target) {
    Class<?> targetClass = target.getClass();
    // getCanonicalName is null for anonymous and local classes, and equals(null) is false, so such
    // a target falls through every branch. For a top-level class it is the same string as getName,
    // which each branch compares against.
    String targetName = targetClass.getCanonicalName();

    // Each branch casts only after its name has matched, and it returns at once, so at most one
    // builder runs per call. The names are distinct, so the order of the branches does not change
    // which builder is chosen.
    if ( AddInspectionDialogFragment.class.getName().equals(targetName) ) {
      AddInspectionDialogFragmentBuilder.injectArguments( ( AddInspectionDialogFragment ) target);
      return;
    }

    if ( AddItemDialogFragment.class.getName().equals(targetName) ) {
      AddItemDialogFragmentBuilder.injectArguments( ( AddItemDialogFragment ) target);
      return;
    }

    if ( AddReportDialogFragment.class.getName().equals(targetName) ) {
      AddReportDialogFragmentBuilder.injectArguments( ( AddReportDialogFragment ) target);
      return;
    }

    if ( AddSectionDialogFragment.class.getName().equals(targetName) ) {
      AddSectionDialogFragmentBuilder.injectArguments( ( AddSectionDialogFragment ) target);
      return;
    }

    if ( AddSignatoriesDialogFragment.class.getName().equals(targetName) ) {
      AddSignatoriesDialogFragmentBuilder.injectArguments( ( AddSignatoriesDialogFragment ) target);
      return;
    }

    // The cast to the matched type is needed because each builder's injectArguments takes its own
    // fragment type; passing target as an Object would not compile.
    if ( CustomScoreDialogFragment.class.getName().equals(targetName) ) {
      CustomScoreDialogFragmentBuilder.injectArguments( ( CustomScoreDialogFragment ) target);
      return;
    }

    if ( DrawSignaturesDialogFragment.class.getName().equals(targetName) ) {
      DrawSignaturesDialogFragmentBuilder.injectArguments( ( DrawSignaturesDialogFragment ) target);
      return;
    }

    if ( EditCommentsDialogFragment.class.getName().equals(targetName) ) {
      EditCommentsDialogFragmentBuilder.injectArguments( ( EditCommentsDialogFragment ) target);
      return;
    }

    if ( EditSectionDialogFragment.class.getName().equals(targetName) ) {
      EditSectionDialogFragmentBuilder.injectArguments( ( EditSectionDialogFragment ) target);
      return;
    }

    // Bottom-sheet fragments are picked the same way as the dialogs, by class name alone, not by
    // any shared base type.
    if ( InspectionAssignBottomSheetFragment.class.getName().equals(targetName) ) {
      InspectionAssignBottomSheetFragmentBuilder.injectArguments( ( InspectionAssignBottomSheetFragment ) target);
      return;
    }

    if ( InspectionReportsDialogFragment.class.getName().equals(targetName) ) {
      InspectionReportsDialogFragmentBuilder.injectArguments( ( InspectionReportsDialogFragment ) target);
      return;
    }

    if ( InspectionSortBottomSheetFragment.class.getName().equals(targetName) ) {
      InspectionSortBottomSheetFragmentBuilder.injectArguments( ( InspectionSortBottomSheetFragment ) target);
      return;
    }

    if ( InspectionStatusBottomSheetFragment.class.getName().equals(targetName) ) {
      InspectionStatusBottomSheetFragmentBuilder.injectArguments( ( InspectionStatusBottomSheetFragment ) target);
      return;
    }

    if ( ItemPhotosDialogFragment.class.getName().equals(targetName) ) {
      ItemPhotosDialogFragmentBuilder.injectArguments( ( ItemPhotosDialogFragment ) target);
      return;
    }

    if ( PendingSyncDialogFragment.class.getName().equals(targetName) ) {
      PendingSyncDialogFragmentBuilder.injectArguments( ( PendingSyncDialogFragment ) target);
      return;
    }

    if ( PhotoDialogFragment.class.getName().equals(targetName) ) {
      PhotoDialogFragmentBuilder.injectArguments( ( PhotoDialogFragment ) target);
      return;
    }

    if ( SendReportDialogFragment.class.getName().equals(targetName) ) {
      SendReportDialogFragmentBuilder.injectArguments( ( SendReportDialogFragment ) target);
      return;
    }

    // The misc-package fragments follow. A new fragment with @Arg fields needs its own branch;
    // without one, this method returns without calling any builder for it.
    if ( AlertDialogFragment.class.getName().equals(targetName) ) {
      AlertDialogFragmentBuilder.injectArguments( ( AlertDialogFragment ) target);
      return;
    }

    if ( ChoiceDialogFragment.class.getName().equals(targetName) ) {
      ChoiceDialogFragmentBuilder.injectArguments( ( ChoiceDialogFragment ) target);
      return;
    }

    if ( DatePickerDialogFragment.class.getName().equals(targetName) ) {
      DatePickerDialogFragmentBuilder.injectArguments( ( DatePickerDialogFragment ) target);
      return;
    }

    if ( InputDialogFragment.class.getName().equals(targetName) ) {
      InputDialogFragmentBuilder.injectArguments( ( InputDialogFragment ) target);
      return;
    }

    // After the last branch the method simply ends, which is how an unmatched target is ignored.
    if ( WarningDialogFragment.class.getName().equals(targetName) ) {
      WarningDialogFragmentBuilder.injectArguments( ( WarningDialogFragment ) target);
      return;
    }
  }
}
