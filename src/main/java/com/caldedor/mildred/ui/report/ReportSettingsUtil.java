/*
 * Holds the ordered catalogue of report settings and builds one Android row view per setting from
 * code. The static block fills SETTINGS with descriptors whose type string picks the row layout.
 * List-type settings also carry one of the option lists declared above the block. getView switches
 * on that type to build a heading, chooser, toggle, divider, section header or preset row. It
 * wires taps to a SettingsListener, which is the only channel by which a row reports anything back
 * to its caller.
 */
package com.caldedor.mildred.ui.report;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fernandocejas.arrow.collections.Lists;
import com.caldedor.mildred.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportSettingsUtil {

    public static final String ID_LETTERHEAD_LOGO = "letterhead/logo";
    public static final String ID_EMAIL_TEMPLATE = "email_template";
    /**
     * Keyed by setting id. The LinkedHashMap keeps insertion order, so iterating it yields entries
     * exactly in the order the static block puts them. Putting an existing key again replaces its
     * descriptor but keeps the key's original position.
     */
    public static Map<String, ReportSettingDescriptor> SETTINGS = new LinkedHashMap<>();

    /**
     * Choices for the scorePresetationMode setting. Each entry gets a key string, display text and
     * a hint line. In this list only the first entry adds the trailing true argument.
     */
    private static final List<ListReportSettingDescriptor.Option> SCORE_MODE_OPTIONS = Lists.a(
            new ListReportSettingDescriptor.Option("", "Number", "E.g. 90", true),
            new ListReportSettingDescriptor.Option("scoreModeRatio", "Ratio", "E.g. 90/100"),
            new ListReportSettingDescriptor.Option("scoreModePercentage", "Percent", "E.g. 90%"),
            new ListReportSettingDescriptor.Option("scoreModePercentageWithRatio", "Ratio and Percent", "E.g. (90/100) 90%"),
            new ListReportSettingDescriptor.Option("scoreModeCurrencyDollar", "Dollar", "E.g. $90.00"),
            new ListReportSettingDescriptor.Option("scoreModeCurrencyEuro", "Euro", "E.g. €90.00"),
            new ListReportSettingDescriptor.Option("scoreModeCurrencyPound", "Pound", "E.g. £90.00")
    );

    /**
     * Choices for showInspectionScore: four placements, with the trailing true argument on the
     * first entry only.
     */
    private static final List<ListReportSettingDescriptor.Option> SHOW_SCORE_OPTIONS = Lists.a(
            new ListReportSettingDescriptor.Option("", "Hide", "", true),
            new ListReportSettingDescriptor.Option("showInspectionHeader", "Header", ""),
            new ListReportSettingDescriptor.Option("showInspectionFooter", "Footer", ""),
            new ListReportSettingDescriptor.Option("showInspectionHeaderAndFooter", "Header and Footer", "")
    );

    /**
     * Choices for notesDisplayStyle, five entries. As in the other lists, only the first entry
     * passes the trailing true argument.
     */
    private static final List<ListReportSettingDescriptor.Option> NOTES_STYLE_OPTIONS = Lists.a(
            new ListReportSettingDescriptor.Option("", "Display Inspector Notes Inline","Notes will display in the same row as the ratings.", true),
            new ListReportSettingDescriptor.Option("showNotesUnder", "Display Inspector Notes Below Ratings", "Notes will display in column directly below ratings."),
            new ListReportSettingDescriptor.Option("showNotesAndExtraNotesInline", "Display Notes and Extra Notes Inline", "Additional notes will appear directly below primary notes."),
            new ListReportSettingDescriptor.Option("showNotesAndExtraNotesUnder", "Display Inspector Notes and Extra Notes Below Rating", "Additional notes will appear directly below primary notes."),
            new ListReportSettingDescriptor.Option("dontShowNotes", "Hide All", "No notes will be displayed.")
    );

    /**
     * Choices for themeColor, built as ColorOption rather than plain Option. In every entry the
     * first argument is repeated as the fourth, while the fifth differs. Grey is the only entry
     * with the trailing true argument.
     */
    private static final List<ListReportSettingDescriptor.Option> COLOR_OPTIONS = Lists.a(
            new ListReportSettingDescriptor.ColorOption("992424", "Red", "", "992424", "770202"),
            new ListReportSettingDescriptor.ColorOption("008358", "Green", "", "008358", "006136"),
            new ListReportSettingDescriptor.ColorOption("0975b5", "Blue", "", "0975b5", "075393"),
            new ListReportSettingDescriptor.ColorOption("754da0", "Purple", "", "754da0", "532b80"),
            new ListReportSettingDescriptor.ColorOption("edac2a", "Yellow", "", "edac2a", "cb8a08"),
            new ListReportSettingDescriptor.ColorOption("755330", "Brown", "", "755330", "533110"),
            new ListReportSettingDescriptor.ColorOption("687782", "Grey", "", "687782", "465560", true),
            new ListReportSettingDescriptor.ColorOption("000000", "Black", "", "000000", "555555")
    );

    static {
        // The first five entries form the preset area: a heading, the preset picker row, the save
        // row, a divider and the Edit Settings heading. Their types select the title,
        // selectpreset, savepreset and line branches of getView.
        SETTINGS.put("presets", new ReportSettingDescriptor("Presets", "Presets", "title"));
        SETTINGS.put("select_preset", new ReportSettingDescriptor("select_preset", "Create Preset", "selectpreset"));
        SETTINGS.put("save_preset_as", new ReportSettingDescriptor("save_preset_as", "Save Preset As", "savepreset"));
        SETTINGS.put("line", new ReportSettingDescriptor("line", "line", "line"));
        SETTINGS.put("edit_settings", new ReportSettingDescriptor("edit_settings", "Edit Settings", "title"));

        // A sectiontitle row followed by the settings it introduces. Later sections repeat this
        // pattern, so grouping on screen depends only on insertion order here.
        SETTINGS.put("customize_header", new ReportSettingDescriptor("customize_header", "Customize Header", "sectiontitle"));
        SETTINGS.put("reportTitle", new ReportSettingDescriptor("reportTitle", "Report Title", "singletextfield"));
        // Keyed through the public constant instead of a literal, so code outside this block can
        // look this entry up without repeating the string.
        SETTINGS.put(ID_LETTERHEAD_LOGO, new ReportSettingDescriptor(ID_LETTERHEAD_LOGO, "Business Logo", "imagelibrary"));
        SETTINGS.put("letterhead/name", new ReportSettingDescriptor("letterhead/name", "Business Name", "singletextfield"));
        SETTINGS.put("letterhead/tagLine", new ReportSettingDescriptor("letterhead/tagLine", "Business Tag Line", "singletextfield"));
        SETTINGS.put("letterhead/address", new ReportSettingDescriptor("letterhead/address", "Business Address", "singletextview"));
        SETTINGS.put("includeInspectorDetails", new ReportSettingDescriptor("includeInspectorDetails", "Show Inspector Details", "toggle"));
        SETTINGS.put("includeContactDetails", new ReportSettingDescriptor("includeContactDetails", "Show Contact Details", "toggle"));
        SETTINGS.put("hideInspectionDate", new ReportSettingDescriptor("hideInspectionDate", "Hide Inspection Date", "toggle"));
        SETTINGS.put("useScheduledDate", new ReportSettingDescriptor("useScheduledDate", "Use Scheduled Date", "toggle"));

        SETTINGS.put("score_settings", new ReportSettingDescriptor("score_settings", "Scoring", "sectiontitle"));
        SETTINGS.put("score_title", new ReportSettingDescriptor("score_title", "Customize Score Title", "singletextfield"));
        // ListReportSettingDescriptor adds the option list to the plain descriptor. getView itself
        // reads only the id, title and type, so the options travel with the descriptor for whoever
        // handles the tap.
        SETTINGS.put("scorePresetationMode", new ListReportSettingDescriptor("scorePresetationMode", "Score Format", "chooseone", SCORE_MODE_OPTIONS));
        SETTINGS.put("showInspectionScore", new ListReportSettingDescriptor("showInspectionScore", "Inspection Total Location", "chooseone", SHOW_SCORE_OPTIONS));
        SETTINGS.put("showSectionTotalScore", new ReportSettingDescriptor("showSectionTotalScore", "Show Section Scores", "toggle"));
        SETTINGS.put("showItemScore", new ReportSettingDescriptor("showItemScore", "Show Item Score", "toggle"));
        SETTINGS.put("showBlankScores", new ReportSettingDescriptor("showBlankScores", "Zero If No Score", "toggle"));
        SETTINGS.put("report_settings", new ReportSettingDescriptor("report_settings", "Report Formatting", "sectiontitle"));
        SETTINGS.put("showColumnStyleReport", new ReportSettingDescriptor("showColumnStyleReport", "Column Style Report", "toggle"));
        SETTINGS.put("includeBlankItems", new ReportSettingDescriptor("includeBlankItems", "Show Empty Items", "toggle"));
        SETTINGS.put("placePhotosInline", new ReportSettingDescriptor("placePhotosInline", "Photo Inline", "toggle"));
        SETTINGS.put("notesDisplayStyle", new ListReportSettingDescriptor("notesDisplayStyle", "Notes Preferences", "chooseone", NOTES_STYLE_OPTIONS));
        SETTINGS.put("extraNotesTitle", new ReportSettingDescriptor("extraNotesTitle", "Extra Notes Title", "singletextfield"));
        SETTINGS.put("landScapeLayout", new ReportSettingDescriptor("landScapeLayout", "Create Landscape Export", "toggle"));
        SETTINGS.put("disclaimerText", new ReportSettingDescriptor("disclaimerText", "End of Report Disclaimer", "singletextview"));
        // Uses the choosecolor type, which getView renders exactly like chooseone: a title with a
        // drop-down arrow.
        SETTINGS.put("themeColor", new ListReportSettingDescriptor("themeColor", "Theme Color", "choosecolor", COLOR_OPTIONS));
        SETTINGS.put("customize_email", new ReportSettingDescriptor("customize_email", "Customize Email", "sectiontitle"));
        // Keyed through the second public constant, like the letterhead logo entry.
        SETTINGS.put(ID_EMAIL_TEMPLATE, new ReportSettingDescriptor(ID_EMAIL_TEMPLATE, "Email Template", "singletextview"));
    }

    /**
     * Returns a new row for descriptor, picking the layout by its type compared
     * case-insensitively. A type with no matching case returns null. value is read only by the
     * chooser, toggle and savepreset rows and is captured when the row is built. The listener is
     * called only from tap and check handlers, never while the row is being constructed.
     */
    public static View getView(Context context, ReportSettingDescriptor descriptor, String value, SettingsListener listener) {
        View view = null;
        // Holds the numeric value of the combined gravity flags converted to float. It is passed
        // as the weight argument of the LinearLayout child params in the title, line,
        // sectiontitle, selectpreset and savepreset branches.
        float weight = Gravity.START | Gravity.CENTER_VERTICAL;

        // Assigned only in the selectpreset branch.
        GradientDrawable background;
        // Every type string put into SETTINGS above has a case here. Lowercasing means a type such
        // as "Toggle" would still match.
        switch (descriptor.getType().toLowerCase()) {
            // Plain heading row with the fixed item height and a wrap-content width. It gets no
            // click listener, so tapping it reports nothing.
            case "title":
                LinearLayout holderLayout = new LinearLayout(context, null, R.attr.SettingListItem);
                holderLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams holderLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        context.getResources().getDimensionPixelSize(R.dimen.setting_item_height));
                holderLayout.setLayoutParams(holderLayoutParams);

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        weight);

                TextView textView = new TextView(context, null, R.attr.SettingTitle);
                textView.setText(descriptor.getTitle());
                holderLayout.addView(textView, textViewParams);

                view = holderLayout;
                break;
            // All five types share one row: the title at the start and a black-tinted drop-down
            // arrow at the end, spanning the full width. The row does not open anything itself.
            case "singletextfield":
            case "singletextview":
            case "chooseone":
            case "choosecolor":
            case "imagelibrary":
                FrameLayout frameLayout = new FrameLayout(context, null, R.attr.SettingListItem);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.setting_item_height));
                frameLayout.setLayoutParams(frameLayoutParams);

                FrameLayout.LayoutParams firstFrameParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.START | Gravity.CENTER_VERTICAL);

                TextView firstTextView = new TextView(context, null, R.attr.SettingPrimary);
                firstTextView.setText(descriptor.getTitle());
                frameLayout.addView(firstTextView, firstFrameParams);

                FrameLayout.LayoutParams secondFrameLayout = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.END | Gravity.CENTER_VERTICAL);

                ImageView expandArrow = new ImageView(context);
                Drawable expandArrowDrawable = ContextCompat.getDrawable(context, R.drawable.ic_drop_down);
                DrawableCompat.setTint(expandArrowDrawable, ContextCompat.getColor(context, R.color.mBlack));
                expandArrow.setImageDrawable(expandArrowDrawable);
                frameLayout.addView(expandArrow, secondFrameLayout);
                // Reports the value captured when the row was built, not a new one. For example, a
                // row built with "scoreModeRatio" passes "scoreModeRatio" on every tap until the
                // row is rebuilt.
                frameLayout.setOnClickListener(e -> {
                    listener.onChange(value);
                });
                view = frameLayout;
                break;

            // Title pinned to the left and a checkbox pinned to the right, both vertically centred
            // in the fixed-height row.
            case "toggle":
                RelativeLayout toggleLayout = new RelativeLayout(context, null, R.attr.SettingListItem);
                RelativeLayout.LayoutParams toggleLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        context.getResources().getDimensionPixelSize(R.dimen.setting_item_height));
                toggleLayout.setLayoutParams(toggleLayoutParams);

                TextView toggleTitle = new TextView(context, null, R.attr.SettingPrimary);
                toggleTitle.setText(descriptor.getTitle());
                RelativeLayout.LayoutParams toggleTitleParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                toggleTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                toggleTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                toggleLayout.addView(toggleTitle, toggleTitleParams);

                CheckBox checkBox = new CheckBox(context);
                // Only "true", in any letter case, gives a checked box. null, "1" or "yes" all
                // leave it unchecked.
                boolean checked = Boolean.parseBoolean(value);
                // Set before the change listener is attached, so the initial state never fires
                // onChange.
                checkBox.setChecked(checked);
                RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                checkboxParams.addRule(RelativeLayout.CENTER_VERTICAL);
                toggleLayout.addView(checkBox, checkboxParams);
                // Tapping anywhere on the row flips the checkbox. That goes through the checkbox's
                // own change listener, so a row tap and a direct checkbox tap each report exactly
                // once.
                toggleLayout.setOnClickListener(e -> {
                    checkBox.toggle();
                });
                checkBox.setOnCheckedChangeListener((v, newValue) -> {
                    // Reports "true" or "false", the same form parseBoolean reads back when the
                    // row is rebuilt. Unchecking, for example, reports "false".
                    listener.onChange(Boolean.toString(newValue));
                });
                view = toggleLayout;
                break;

            // Divider row: a fixed-height holder containing a one-pixel-high black view stretched
            // to full width. It has no click listener.
            case "line":
                LinearLayout lineHolder = new LinearLayout(context, null, R.attr.SettingListItem);
                lineHolder.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lineHolderParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.setting_item_height));
                lineHolder.setLayoutParams(lineHolderParams);

                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1,
                        weight);
                View lineView = new View(context, null, R.attr.SettingDisabled);
                lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.mBlack));
                lineView.setPadding(20,20,20,20);
                lineHolder.addView(lineView, lineLayoutParams);
                view = lineHolder;
                break;

            // Collapsible section header: a chevron followed by the title. Both children use the
            // same params object, so each gets the same weight.
            case "sectiontitle":
                LinearLayout dualLayout = new LinearLayout(context, null, R.attr.SettingListItem);
                dualLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams dualLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        context.getResources().getDimensionPixelSize(R.dimen.setting_item_height));
                dualLayout.setLayoutParams(dualLayoutParams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        weight);

                ChevronImageView iv = new ChevronImageView(context);
                iv.setTint(ContextCompat.getColor(context, R.color.mLightGray2));
                dualLayout.addView(iv, params);
                TextView dTextView = new TextView(context, null, R.attr.SettingDisabled);
                dTextView.setText(descriptor.getTitle());
                dTextView.setPadding(15, 0, 0, 0);
                dualLayout.addView(dTextView, params);
                dualLayout.setOnClickListener(e -> {
                    // Flips the chevron's selected state on every tap, so it alternates between
                    // two looks. It then calls onChange with null, because the tap carries no
                    // value and the listener must accept null.
                    iv.setSelected(!iv.isSelected());
                    listener.onChange(null);
                });
                view = dualLayout;
                break;

            // Preset picker row. Unlike the other rows its height wraps its content, and it draws
            // its own filled background with a border.
            case "selectpreset":
                LinearLayout dualLayout2 = new LinearLayout(context, null, R.attr.SettingListItem);
                dualLayout2.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams dualLayout2Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                dualLayout2.setLayoutParams(dualLayout2Params);

                LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        weight);

                background = new GradientDrawable();
                background.setColor(context.getColor(R.color.mAlmostBlack));
                // Border of width 2, using the black colour resource, around the filled background
                // set just above.
                background.setStroke(2, context.getResources().getColor(R.color.mBlack, null));
                dualLayout2.setBackground(background);

                TextView dTextView2 = new TextView(context, null, R.attr.SettingDisabled);
                dTextView2.setTextColor(ContextCompat.getColor(context, R.color.mBlack));
                dTextView2.setText(descriptor.getTitle());
                // Padding here, together with the wrap-content height, is what gives this row its
                // size.
                dTextView2.setPadding(20, 20, 20, 20);
                dualLayout2.addView(dTextView2, dParams);

                FrameLayout.LayoutParams secondParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.END | Gravity.CENTER_VERTICAL);

                ImageView ivv = new ImageView(context);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_drop_down);
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.mBlack));
                ivv.setImageDrawable(drawable);
                ivv.setPadding(20, 20, 20, 20);
                dualLayout2.addView(ivv, secondParams);
                dualLayout2.setOnClickListener(e -> {
                    // Passes null rather than value, so the listener learns only that the picker
                    // was tapped.
                    listener.onChange(null);
                });
                view = dualLayout2;
                break;
            // Save row: its label comes from a string resource, not the descriptor title, and is
            // drawn in green with a drop-down arrow after it.
            case "savepreset":
                LinearLayout dualLayout3 = new LinearLayout(context, null, R.attr.SettingListItem);
                dualLayout3.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams dualLayout3Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.setting_item_height));
                dualLayout3.setLayoutParams(dualLayout3Params);

                LinearLayout.LayoutParams dParams3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        weight);

                TextView dTextView3 = new TextView(context, null, R.attr.SettingDisabled);
                String saveText = context.getString(R.string.save_preset_to);
                dTextView3.setText(saveText);
                dTextView3.setTextColor(context.getResources().getColor(R.color.mGreen, null));
                dTextView3.setPadding(20, 20, 20, 20);
                dualLayout3.addView(dTextView3, dParams3);

                FrameLayout.LayoutParams secondParams3 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.END | Gravity.CENTER_VERTICAL);

                ImageView ivv3 = new ImageView(context);
                Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.ic_drop_down);
                DrawableCompat.setTint(drawable3, ContextCompat.getColor(context, R.color.mBlack));
                ivv3.setImageDrawable(drawable3);
                ivv3.setPadding(20, 20, 20, 20);
                dualLayout3.addView(ivv3, secondParams3);
                dualLayout3.setOnClickListener(e -> {
                    // Reports the captured value, the same way the chooser rows do.
                    listener.onChange(value);
                });
                // This is the last case, so control leaves the switch without a break.
                view = dualLayout3;

        }

        // null when the type matched no case; callers adding the result to a parent must handle
        // that.
        return view;
    }
}
