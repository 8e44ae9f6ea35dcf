/*
 * Bottom sheet that lets the user pick how inspections are sorted. On start it marks the current
 * sort, and a tap on a row updates the sort key and direction, redraws that row, passes both
 * values to the host InspectionsActivity and closes. currentSort and currentSortOrder arrive as
 * fragment arguments in onCreate, and updateOrdering then changes them in place. updateOrdering
 * must run before updateArrow, because the arrow's background is chosen from currentSortOrder. The
 * views exist only between onCreateView and onDestroyView.
 */
package com.caldedor.mildred.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.InspectionsActivity;

@FragmentWithArgs
public class InspectionSortBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Sort key, one of "sort_date", "sort_status" or "sort_type". A null value makes the String
     * switch in initialLoad throw NullPointerException.
     */
    @Arg String currentSort;
    /**
     * Direction, "ASC" or "DESC". On a repeat tap any value other than "ASC" is flipped to "ASC",
     * and any value other than "DESC" draws the non-descending arrow.
     */
    @Arg String currentSortOrder;

    /**
     * ButterKnife.bind sets these fields in onCreateView and unbind nulls them in onDestroyView,
     * so they may only be touched while the view exists.
     */
    @BindView(R.id.relative_layout_date) RelativeLayout relativeLayoutDate;
    @BindView(R.id.relative_layout_status) RelativeLayout relativeLayoutStatus;
    @BindView(R.id.relative_layout_type) RelativeLayout relativeLayoutType;
    @BindView(R.id.sort_title) TextView sortTitle;
    @BindView(R.id.arrow_date) View dateArrow;
    @BindView(R.id.text_date) TextView dateText;
    @BindView(R.id.arrow_status) View statusArrow;
    @BindView(R.id.text_status) TextView statusText;
    @BindView(R.id.arrow_type) View typeArrow;
    @BindView(R.id.text_type) TextView typeText;

    private Unbinder mUnbinder;

    @Override
    public int getTheme() {
        return 2131886295;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; calling unbind a second time throws
        // IllegalStateException.
        mUnbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills currentSort and currentSortOrder from the arguments bundle before onStart reads
        // them. A fragment made without the builder fails here with IllegalStateException.
        FragmentArgs.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492961, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The title string resource is formatted with an empty argument.
        sortTitle.setText(getResources().getString(2131821202, ""));

        return view;
    }

    private void initialLoad () {

        // An unknown key matches no case, so no row is highlighted.
        switch (currentSort) {

            case "sort_date":
                updateArrow(dateArrow);
                updateTextColor(dateText);
                break;

            case "sort_status":
                updateArrow(statusArrow);
                updateTextColor(statusText);
                break;

            case "sort_type":
                updateArrow(typeArrow);
                updateTextColor(typeText);
                break;
        }
    }

    // Picking the current sort again flips the order
    private void updateOrdering (String sort) {
        // Example: with sort_date and ASC, tapping date gives DESC. Tapping status instead keeps
        // ASC and switches the key to sort_status.
        if (sort.equals(currentSort)) {
            currentSortOrder = currentSortOrder.equals("ASC") ?
                                "DESC" :
                                "ASC";
        }

        currentSort = sort;

    }

    private void updateArrow (View v) {
        switch (v.getId()) {

            case R.id.arrow_date:
                dateArrow.setVisibility(View.VISIBLE);
                break;

            case R.id.arrow_status:
                statusArrow.setVisibility(View.VISIBLE);
                break;

            case R.id.arrow_type:
                typeArrow.setVisibility(View.VISIBLE);
                break;
        }

        // Only an exact "DESC" picks the first drawable; "ASC" or anything else gets the second.
        if (currentSortOrder.equals("DESC")) {
            v.setBackground(getResources().getDrawable(2131231021));
        } else {
            v.setBackground(getResources().getDrawable(2131231024));
        }
    }

    private void updateTextColor (View v) {
        // An id not listed below leaves every label unchanged.
        switch (v.getId()) {

            case R.id.text_date:
                dateText.setTextColor(getResources().getColor(2131099973));
                break;

            case R.id.text_status:
                statusText.setTextColor(getResources().getColor(2131099973));
                break;

            case R.id.text_type:
                typeText.setTextColor(getResources().getColor(2131099973));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the highlight is redrawn from the fields' current values
        // and the listeners below are set again each time.
        initialLoad();

        relativeLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: updateOrdering changes currentSortOrder, updateArrow then reads
                // it, and setSortFilter must receive the updated pair.
                updateOrdering("sort_date");
                updateArrow(dateArrow);
                updateTextColor(dateText);
                dateText.setTextColor(getResources().getColor(2131099973));
                ((InspectionsActivity) getActivity()).setSortFilter(currentSort, currentSortOrder);
                dismiss();
            }
        });

        relativeLayoutStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOrdering("sort_status");
                updateArrow(statusArrow);
                updateTextColor(statusText);
                statusText.setTextColor(getResources().getColor(2131099973));
                ((InspectionsActivity) getActivity()).setSortFilter(currentSort, currentSortOrder);
                dismiss();
            }
        });

        relativeLayoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOrdering("sort_type");
                updateArrow(typeArrow);
                updateTextColor(typeText);
                typeText.setTextColor(getResources().getColor(2131099973));
                ((InspectionsActivity) getActivity()).setSortFilter(currentSort, currentSortOrder);
                dismiss();
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity is null once the fragment is detached, so this check guards the casts. When
        // the host's current sort is date and descending, the sort chip is reset.
        if(getActivity() != null
                && ((InspectionsActivity) getActivity()).getCurSortArgs().equals("sort_date")
                && ((InspectionsActivity) getActivity()).getCurSortOrder().equals("DESC")) {
            ((InspectionsActivity) getActivity()).resetSortByChip();
        }

        super.onDismiss(dialog);
    }
}
