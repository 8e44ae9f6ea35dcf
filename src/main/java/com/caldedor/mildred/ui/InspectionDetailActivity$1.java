package com.caldedor.mildred.ui;

import android.support.design.internal.NavigationMenu;
import android.view.MenuItem;

import com.fernandocejas.arrow.checks.Preconditions;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.dialog.AddReportDialogFragmentBuilder;
import com.caldedor.mildred.ui.dialog.InspectionReportsDialogFragmentBuilder;

import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

/**
 * Handles the speed-dial menu for adding and viewing reports for the current inspection.
 */
class InspectionDetailActivity$1 extends SimpleMenuListenerAdapter {
    final InspectionDetailActivity activity;

    InspectionDetailActivity$1(InspectionDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_add_report:
                // Returning false leaves the menu item unhandled when there is no folder yet or
                // required items are still incomplete.
                if (this.activity.getFolderId() == null || this.activity.getPresenter().checkInspectionIncompleteItems()) {
                    return false;
                }
                boolean z;
                if (this.activity.mInspectionId != null) {
                    z = true;
                } else {
                    z = false;
                }
                // Stops with "inspection id is null" if the id is missing, before any dialog gets
                // built.
                Preconditions.b(z, "inspection id is null");
                new AddReportDialogFragmentBuilder(this.activity.getAccount(), this.activity.getFolderId(), this.activity.mInspectionId, this.activity.getPresenter().getReportWorkflow()).build().show(this.activity.getSupportFragmentManager(), "add_report");
                return true;
            case R.id.menu_item_view_reports:
                if (this.activity.getFolderId() == null) {
                    return false;
                }
                boolean z2;
                if (this.activity.mInspectionId != null) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                Preconditions.b(z2, "inspection id is null");
                // Unlike add report, viewing reports does not require every item to be complete.
                new InspectionReportsDialogFragmentBuilder(this.activity.getAccount(), this.activity.getFolderId(), this.activity.mInspectionId).build().show(this.activity.getSupportFragmentManager(), null);
                return true;
            default:
                return super.onMenuItemSelected(menuItem);
        }
    }

    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        // Add report is shown to users with the create permission, for manual workflows, or for
        // automated ones only after the inspection is locked.
        navigationMenu.findItem(R.id.menu_item_add_report).setVisible(this.activity.getPresenter().hasCreateReportPermission() && (!this.activity.getPresenter().getReportWorkflow().getAutomated() || (this.activity.getPresenter().isInspectionLocked() && this.activity.getPresenter().getReportWorkflow().getAutomated())));
        return true;
    }
}
