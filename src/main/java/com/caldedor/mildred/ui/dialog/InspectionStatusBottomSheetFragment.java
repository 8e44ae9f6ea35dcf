/*
 * Bottom sheet for choosing which inspection status to show. On each start it highlights the row
 * for the current filter, fills count badges from the counts map and wires the row taps. A tap
 * colours that row's label, shows its check mark, passes a filter string to the host
 * InspectionsActivity and closes. The strings are "" for all, "complete", "incomplete" and
 * "scheduled", matching the cases in initialLoad and setBadges. When hasCompletedPermission is
 * false, the completed row is hidden and gets no listener. Arguments are injected in onCreate, and
 * the views exist only between onCreateView and onDestroyView.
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

import java.util.HashMap;
import java.util.Map;

@FragmentWithArgs
public class InspectionStatusBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Badge text keyed by status string. It must be non-null because setBadges iterates it.
     */
    @Arg HashMap<String, String> counts;
    /**
     * Null or an unrecognised value selects the all row on start.
     */
    @Arg @Nullable
    String currentFilter;
    /**
     * When false, setupViews hides the completed row and attaches no listener to it.
     */
    @Arg boolean hasCompletedPermission;

    /**
     * These fields are bound in onCreateView and nulled in onDestroyView, and are valid only in
     * between.
     */
    @BindView(R.id.rl_all_inspections) RelativeLayout relativeLayoutAll;
    @BindView(R.id.rl_completed) RelativeLayout relativeLayoutCompleted;
    @BindView(R.id.rl_draft) RelativeLayout relativeLayoutDraft;
    @BindView(R.id.rl_scheduled) RelativeLayout relativeLayoutScheduled;
    @BindView(R.id.text_view_all_inspections) TextView allText;
    @BindView(R.id.image_view_all) View allCheck;
    @BindView(R.id.text_view_all_inspections_badge) TextView allBadge;
    @BindView(R.id.text_view_completed) TextView completedText;
    @BindView(R.id.image_view_completed) View completedCheck;
    @BindView(R.id.text_view_completed_badge) TextView completedBadge;
    @BindView(R.id.text_view_draft) TextView draftText;
    @BindView(R.id.image_view_draft) View draftCheck;
    @BindView(R.id.text_view_draft_badge) TextView draftBadge;
    @BindView(R.id.text_view_scheduled) TextView scheduledText;
    @BindView(R.id.image_view_scheduled) View scheduledCheck;
    @BindView(R.id.text_view_scheduled_badge) TextView scheduledBadge;

    private Unbinder mUnbinder;

    @Override
    public int getTheme() {
        return 2131886295;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if the bindings were already cleared.
        mUnbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart, which reads all three argument fields.
        FragmentArgs.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492962, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // All three steps run on every start, so the highlight and the badges are redrawn each
        // time the sheet is shown.
        initialLoad();
        setBadges();
        setupViews();

    }

    private void setupViews () {

        relativeLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextColor(allText);
                allCheck.setVisibility(View.VISIBLE);
                ((InspectionsActivity) getActivity()).setStatusFilter("");
                dismiss();
            }
        });

        if (hasCompletedPermission) {
            relativeLayoutCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTextColor(completedText);
                    completedCheck.setVisibility(View.VISIBLE);
                    ((InspectionsActivity) getActivity()).setStatusFilter("complete");
                    dismiss();
                }
            });
        }else {
            // GONE removes the row from the layout entirely, so it takes no space and cannot be
            // tapped.
            relativeLayoutCompleted.setVisibility(View.GONE);
        }

        relativeLayoutDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextColor(draftText);
                draftCheck.setVisibility(View.VISIBLE);
                ((InspectionsActivity) getActivity()).setStatusFilter("incomplete");
                dismiss();
            }
        });

        relativeLayoutScheduled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextColor(scheduledText);
                scheduledCheck.setVisibility(View.VISIBLE);
                ((InspectionsActivity) getActivity()).setStatusFilter("scheduled");
                dismiss();
            }
        });

    }

    private void setTextColor (TextView v) {
        // Only the label whose id matches is recoloured. Others keep their colour, and an unknown
        // id changes nothing.
        switch (v.getId()) {
            case R.id.text_view_all_inspections:
                allText.setTextColor(getResources().getColor(2131099973));
                break;
            case R.id.text_view_completed:
                completedText.setTextColor(getResources().getColor(2131099973));
                break;
            case R.id.text_view_draft:
                draftText.setTextColor(getResources().getColor(2131099973));
                break;
            case R.id.text_view_scheduled:
                scheduledText.setTextColor(getResources().getColor(2131099973));
                break;
        }
    }

    // Any key other than the known statuses feeds the "all" badge
    private void setBadges () {
        // Example: {"complete":"3","all":"10"} sets the completed badge to 3 and the all badge to
        // 10. HashMap order is unspecified, so with two unknown keys it is not fixed which one
        // ends up on the all badge. A null key throws in the String switch, and a status with no
        // key keeps the layout's text.
        for (Map.Entry<String, String> entry : counts.entrySet()) {
            String filter = entry.getKey();
            String count = entry.getValue();

            switch (filter) {

                case "complete":
                    completedBadge.setText(count);
                    break;

                case "incomplete":
                    draftBadge.setText(count);
                    break;

                case "scheduled":
                    scheduledBadge.setText(count);
                    break;

                default:
                    allBadge.setText(count);
                    break;
            }
        }
    }

    private void initialLoad () {
        // Checked before the switch because switching on a null String throws
        // NullPointerException.
        if (currentFilter == null) {
            allText.setTextColor(getResources().getColor(2131099973));
            allCheck.setVisibility(View.VISIBLE);
        } else {
            switch (currentFilter) {

                case "complete":
                    completedText.setTextColor(getResources().getColor(2131099973));
                    completedCheck.setVisibility(View.VISIBLE);
                    break;

                case "incomplete":
                    draftText.setTextColor(getResources().getColor(2131099973));
                    draftCheck.setVisibility(View.VISIBLE);
                    break;

                case "scheduled":
                    scheduledText.setTextColor(getResources().getColor(2131099973));
                    scheduledCheck.setVisibility(View.VISIBLE);
                    break;

                default:
                    allText.setTextColor(getResources().getColor(2131099973));
                    allCheck.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The getActivity null check guards the cast after detach. The status chip is reset only
        // when the host reports no current status args.
        if(getActivity() != null && ((InspectionsActivity) getActivity()).getCurStatusArgs() == null) {
            ((InspectionsActivity) getActivity()).resetStatusChip();
        }

        super.onDismiss(dialog);
    }
}
