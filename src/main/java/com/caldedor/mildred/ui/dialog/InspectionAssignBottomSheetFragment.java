/*
 * Shows a bottom sheet that lets the user filter inspections by assignment, either anyone or me,
 * with a count badge on each option. The counts and currentFilter arguments are injected in
 * onCreate, views are bound in onCreateView and released in onDestroyView, and onStart then marks
 * the current choice, fills the badges and attaches the click handlers, in that order. A tap
 * passes the chosen filter string to the hosting InspectionsActivity and dismisses the sheet. On
 * dismissal, the activity's assign chip is reset if the activity still has no assignment
 * arguments. The host is cast to InspectionsActivity without a check, so the clicks and onDismiss
 * fail with any other activity.
 */
package com.caldedor.mildred.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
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
public class InspectionAssignBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds through it, so the view must
     * have been created before it is destroyed.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.button_assign_anyone)
    RelativeLayout relativeLayoutAnyone;
    @BindView(R.id.button_assign_me)
    RelativeLayout relativeLayoutMe;
    @BindView(R.id.text_assignment_picker_title)
    TextView assignTitle;
    @BindView(R.id.anyone_check)
    View anyoneCheck;
    @BindView(R.id.anyone_text)
    TextView anyoneText;
    @BindView(R.id.anyone_badge)
    TextView anyoneBadge;
    @BindView(R.id.me_text)
    TextView meText;
    @BindView(R.id.me_check)
    View meCheck;
    @BindView(R.id.me_badge)
    TextView meBadge;
    /**
     * Badge texts keyed by filter name; only the keys "anyone" and "me" are shown and other keys
     * are ignored.
     */
    @Arg
    HashMap<String, String> counts;
    /**
     * Null marks the anyone option as current; any non-null value, even one other than "me", marks
     * the me option.
     */
    @Arg
    String currentFilter;

    public InspectionAssignBottomSheetFragment() {
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so nothing may touch them once the view is
        // gone.
        mUnbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart reads counts and currentFilter; it fills both from the arguments
        // bundle and throws IllegalStateException if either key is missing.
        FragmentArgs.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_inspection_assignments, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        // The title's format argument is given an empty string.
        assignTitle.setText(getResources().getString(R.string.inspection_assignment_picker_title, ""));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the highlight and badges are reapplied each time the sheet
        // becomes visible, and the click listeners are replaced rather than added.
        initialLoad();
        setBadges();
        setupViews();
    }

    private void initialLoad(){
        if(currentFilter == null){ //anyone
            anyoneText.setTextColor(getResources().getColor(R.color.hpyDarkTeal));
            anyoneCheck.setVisibility(View.VISIBLE);
        } else {
            meText.setTextColor(getResources().getColor(R.color.hpyDarkTeal));
            meCheck.setVisibility(View.VISIBLE);
        }
    }

    private void updateCheck(View view){
        switch (view.getId()) {
            case 2131296648:
                anyoneCheck.setVisibility(View.VISIBLE);
                break;
            case 2131296650:
                meCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateTextColor(View view){
        switch (view.getId()) {
            case 2131296649:
                anyoneText.setTextColor(getResources().getColor(R.color.hpyDarkTeal));
            break;
            case 2131296651:
                meText.setTextColor(getResources().getColor(R.color.hpyDarkTeal));
        }
    }

    private void setBadges(){
        // An empty map leaves both badges with their layout text; for example
        // {"anyone":"12","me":"3"} sets the badges to 12 and 3, while {"all":"5"} changes neither.
        for(Map.Entry<String, String> entry : counts.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            switch (key){
                case "anyone":
                    anyoneBadge.setText(value);
                    break;
                case "me":
                    meBadge.setText(value);
                    break;
            }
        }
    }

    private void setupViews() {
        // Each option highlights itself, hands its filter string to the activity and then
        // dismisses, which leads into onDismiss below.
        relativeLayoutAnyone.setOnClickListener(v -> {
            updateCheck(anyoneCheck);
            updateTextColor(anyoneText);
            anyoneText.setTextColor(getResources().getColor(R.color.hpyDarkTeal));
            ((InspectionsActivity) getActivity()).setAssignmentFilter("anyone");
            dismiss();
        });

        relativeLayoutMe.setOnClickListener(v -> {
            updateCheck(meCheck);
            updateTextColor(meText);
            meText.setTextColor(getResources().getColor(R.color.hpyDarkTeal));
            ((InspectionsActivity) getActivity()).setAssignmentFilter("me");
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal ends here, whether after a choice or a swipe away; the null check covers
        // a sheet no longer attached, and the chip is reset only while the activity reports no
        // current assignment arguments.
        if(getActivity() != null && ((InspectionsActivity)getActivity()).getCurAssignmentArgs() == null){
            ((InspectionsActivity)getActivity()).resetAssignChip();
        }
        super.onDismiss(dialog);
    }
}
