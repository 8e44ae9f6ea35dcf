package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.core.model.Signatory;
import com.caldedor.mildred.R;

/**
 * Holds the row views bound by ButterKnife and the signatory bound last.
 */
class SignatoryAdaptor$SignatoryViewHolder extends RecyclerView.ViewHolder {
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
     * Must be set before getType is called; the adapter assigns it at the start of each bind.
     */
    Signatory mSignatory;

    public SignatoryAdaptor$SignatoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    int getType() {
        // Blank takes precedence: a blank signatory is Convert whatever its signed time, otherwise
        // a null signed time means Sign and anything else means View.
        return mSignatory.isBlank() ? SignatoryAdaptor$SignatoryType.Convert : (mSignatory.getSignedAt() == null ? SignatoryAdaptor$SignatoryType.Sign : SignatoryAdaptor$SignatoryType.View);
    }
}
