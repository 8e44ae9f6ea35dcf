/*
 * Holds an outgoing report share as a syncable repository object: the report id, subject, sender,
 * body and the to, cc and bcc address arrays, each mapped to a JSON key by Gson. Setters store
 * values as given. The description used for remote operations is built from the subject alone.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.ReportShare;

@SuppressWarnings("unused")
public class ReportShareImpl extends SyncableRepositoryObjectImpl<ReportShare>
        implements ReportShare {

    /**
     * Package-private, unlike the other fields; it is read from the JSON key "reportID".
     */
    @Expose
    @SerializedName(value = "reportID")
    String mReportId;

    @Expose
    @SerializedName(value = "subject")
    private String mSubject;

    @Expose
    @SerializedName(value = "fromEmail")
    private String mFromEmail;

    @Expose
    @SerializedName(value = "toEmails")
    private String[] mToEmails;

    @Expose
    @SerializedName(value = "ccEmails")
    private String [] mCcEmails;

    @Expose
    @SerializedName(value = "bccEmails")
    private String [] mBccEmails;

    @Expose
    @SerializedName(value = "body")
    private String mBody;

    @Override
    public void setToEmails(String[] toEmails) {
        // Stores the array itself, so later edits to the caller's array change what is serialized.
        // The cc and bcc setters behave the same way.
        mToEmails = toEmails;
    }

    @Override
    public void setFromEmail(String fromEmail) {
        mFromEmail = fromEmail;
    }

    @Override
    public String getReportId() {
        return mReportId;
    }

    @Override
    public void setReportId(String reportId) {
        mReportId = reportId;
    }

    @Override
    public void setCcEmails(String[] ccEmails) {
        mCcEmails = ccEmails;
    }

    @Override
    public void setBccEmails(String[] bccEmails) {
        mBccEmails = bccEmails;
    }

    @Override
    public void setBody(String body) {
        mBody = body;
    }

    @Override
    public String getSubject() {
        return mSubject;
    }

    @Override
    public void setSubject(String subject) {
        mSubject = subject;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "mReportId='" + mReportId + '\'' +
                ", mSubject='" + mSubject + '\'' +
                '}';
    }

    @Override
    public String getRemoteOperationDescription() {
        // A null subject prints as "Subject: null".
        return String.format("Subject: %s", getSubject());
    }

    @Override
    public Class<ReportShare> getModelClass() {
        return ReportShare.class;
    }
}
