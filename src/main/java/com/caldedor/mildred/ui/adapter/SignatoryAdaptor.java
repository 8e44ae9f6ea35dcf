/*
 * Shows a report's signatories in a RecyclerView, each row in one of three forms chosen from the
 * signatory's state: a blank entry to convert, an unsigned signatory to sign, or a signed one to
 * view. onBindViewHolder fills the row texts and avatar, sets the row click and builds the
 * overflow popup for that form. Every action goes out through the SignatoryAdaptorListener
 * callback. The granted permission set decides which clicks and menu items are active.
 * setSignatories swaps in a copy of the list and redraws all rows.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.core.model.Signatory;
import com.caldedor.mildred.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import android.widget.ImageButton;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;

public class SignatoryAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Signatory> mSignatories;
    SignatoryAdaptor.SignatoryAdaptorListener mCallback;
    Set<String> mGrantedPermissions;

    /**
     * Starts with an empty list, so nothing shows until setSignatories is called. Stable ids let
     * RecyclerView match rows across full refreshes.
     */
    public SignatoryAdaptor(SignatoryAdaptor.SignatoryAdaptorListener callback, Context context, Set<String> grantedPermissions) {
        mCallback = callback;
        mContext = context;
        mGrantedPermissions = grantedPermissions;
        mSignatories = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * Builds up to two uppercase letters from the first letters of space-separated words and skips
     * the empty words left by repeated spaces. For example, "alpha  beta gamma" gives "AB"; null
     * or blank input gives an empty string.
     */
    private static String getInitials(String string) {
        StringBuilder init = new StringBuilder();
        if (string != null && string.trim().length() > 0) {
            String words[] = string.split(" ");
            for (String word : words) {
                if (word.trim().length() > 0) {
                    init.append(word.toUpperCase().charAt(0));
                    if (init.length() >= 2) break;
                }
            }
        }
        return init.toString();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hash of the generation time, so a row keeps the same id across
        // setSignatories calls as long as that time is unchanged.
        return mSignatories.get(position).getGeneratedAt().hashCode();
    }

    public void setSignatories(List<Signatory> signatories) {
        // Copies the list, so later changes to the caller's list reach the adapter only through
        // another call. notifyDataSetChanged then rebinds every row.
        mSignatories = new ArrayList<>(signatories);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_signatory, parent, false);

        return new SignatoryAdaptor.SignatoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SignatoryAdaptor.SignatoryViewHolder vh = (SignatoryAdaptor.SignatoryViewHolder) holder;

        Signatory signatory = mSignatories.get(position);
        // Stored on the holder before the switch because getType reads it to pick the row form.
        vh.mSignatory = signatory;

        // Localized medium-length date in the device's default zone, used for the convert and
        // signed status lines.
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);

        int menuResource = -1;
        PopupMenu.OnMenuItemClickListener listener = null;
        switch (vh.getType()) {
            case SignatoryAdaptor.SignatoryType.Sign:
                vh.mSignatoryInitials.setText(getInitials(signatory.getName()));
                vh.mSignatoryName.setText(signatory.getName());
                vh.mSignatureStatus.setText(R.string.management_report_signatories_sign_status_unsigned);
                vh.mSignatoryAvatar.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_red));
                // Tapping the row starts signing only when the sign permission is granted.
                // Otherwise the listener is cleared, so a recycled row does not keep an earlier
                // row's click.
                if (mGrantedPermissions.contains("inspect:report.signAsSignatory")) {
                    vh.itemView.setOnClickListener(view -> mCallback.signNow(signatory, null));
                } else {
                    vh.itemView.setOnClickListener(null);
                }
                menuResource = R.menu.menu_popup_signatory_sign;
                // Returns true only for the items it acts on; any other item is left to default
                // handling.
                listener = item -> {
                    boolean result = false;
                    if (item.getItemId() == R.id.sign_now) {
                        mCallback.signNow(signatory, null);
                        result = true;
                    } else
                    if (item.getItemId() == R.id.delete) {
                        mCallback.delete(signatory);
                        result = true;
                    }
                    return result;
                };
                break;
            case SignatoryAdaptor.SignatoryType.Convert:
                // Blank entries show a fixed prompt and the generation date in place of a name.
                vh.mSignatoryName.setText(R.string.management_report_signatories_convert_to_signatory);
                vh.mSignatureStatus.setText(mContext
                        .getResources().getText(R.string.management_report_signatories_convert_status)
                        + " " + formatter.format(signatory.getGeneratedAt().atZone(ZoneId.systemDefault())));
                vh.mSignatoryAvatar.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_white));
                if (mGrantedPermissions.contains("inspect:report.addSignatory")) {
                    vh.itemView.setOnClickListener(view -> mCallback.convert(signatory));
                } else {
                    vh.itemView.setOnClickListener(null);
                }
                menuResource = R.menu.menu_popup_signatory_convert;
                listener = item -> {
                    boolean result = false;
                    if (item.getItemId() == R.id.convert_to_inspector) {
                        mCallback.convert(signatory);
                        result = true;
                    } else
                    if (item.getItemId() == R.id.delete) {
                        mCallback.delete(signatory);
                        result = true;
                    }
                    return result;
                };
                break;
            case SignatoryAdaptor.SignatoryType.View:
                vh.mSignatoryInitials.setText(getInitials(signatory.getName()));
                vh.mSignatoryName.setText(signatory.getName());
                vh.mSignatureStatus.setText(mContext
                        .getResources().getText(R.string.management_report_signatories_signed)
                        + " " + formatter.format(signatory.getUserSignedAt().atZone(ZoneId.systemDefault())));
                vh.mSignatoryAvatar.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_red));
                // Viewing a signature needs no permission, so this form always sets the row click.
                vh.itemView.setOnClickListener(view -> mCallback.view(signatory));
                menuResource = R.menu.menu_popup_signatory_view;
                listener = item -> {
                    boolean result = false;
                    if (item.getItemId() == R.id.view_signature) {
                        mCallback.view(signatory);
                        result = true;
                    }
                    return result;
                };
                break;
        }

        // Copied into final locals so the overflow click lambda can capture the values chosen in
        // the switch.
        final int resource = menuResource;
        final PopupMenu.OnMenuItemClickListener menuListener = listener;
        vh.mOverflowButton.setOnClickListener(view -> {
            PopupMenu popUpMenu = new PopupMenu(view.getContext(), view);
            popUpMenu.inflate(resource);
            // Each menu resource holds only some of these items, and findItem returns null for the
            // absent ones, so each check adjusts only items in the inflated menu. Convert and
            // delete need the add-signatory permission; sign now needs the sign permission.
            MenuItem item = popUpMenu.getMenu().findItem(R.id.convert_to_inspector);
            if (item != null) {
                item.setVisible(mGrantedPermissions.contains("inspect:report.addSignatory"));
                item.setEnabled(mGrantedPermissions.contains("inspect:report.addSignatory"));
            }
            item = popUpMenu.getMenu().findItem(R.id.delete);
            if (item != null) {
                item.setVisible(mGrantedPermissions.contains("inspect:report.addSignatory"));
                item.setEnabled(mGrantedPermissions.contains("inspect:report.addSignatory"));
            }
            item = popUpMenu.getMenu().findItem(R.id.sign_now);
            if (item != null) {
                item.setVisible(mGrantedPermissions.contains("inspect:report.signAsSignatory"));
                item.setEnabled(mGrantedPermissions.contains("inspect:report.signAsSignatory"));
            }
            popUpMenu.setOnMenuItemClickListener(menuListener);
            popUpMenu.show();
        });
    }

    @Override
    public int getItemCount() {
        return mSignatories.size();
    }

    /**
     * Receives every user action from the rows. This adapter always passes a null pin to signNow.
     */
    public interface SignatoryAdaptorListener {
        void convert(Signatory signatory);
        void delete(Signatory signatory);
        void signNow(Signatory signatory, String pin);
        void view(Signatory signatory);
    }

    /**
     * Source-only constants for the three row forms, returned by getType and matched in
     * onBindViewHolder's switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SignatoryType {
        int Sign = 0;
        int Convert = 1;
        int View = 2;
    }

    static class SignatoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.signatory_initials)
        TextView mSignatoryInitials;
        @BindView(R.id.signatory_name)
        TextView mSignatoryName;
        @BindView(R.id.signatory_avatar)
        View mSignatoryAvatar;
        @BindView(R.id.signature_status)
        TextView mSignatureStatus;
        @BindView(R.id.more_button)
        ImageButton mOverflowButton;

        /**
         * Set on each bind, and getType depends on it, so it must be assigned before getType is
         * called.
         */
        Signatory mSignatory;

        public SignatoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        int getType() {
            // A blank signatory is converted. Otherwise, no signedAt means it is still to be
            // signed, and a set signedAt means it is signed and can be viewed.
            return mSignatory.isBlank() ? SignatoryType.Convert : (mSignatory.getSignedAt() == null ? SignatoryType.Sign : SignatoryType.View);
        }
    }
}
