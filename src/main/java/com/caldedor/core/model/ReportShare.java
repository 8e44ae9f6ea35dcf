/*
 * Syncable record, also a RemoteOperationObject, describing an email of a report. ReportService
 * sets its report id, subject, body, sender and recipient arrays, and leaves cc and bcc unset when
 * those arrays are empty.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.RemoteOperationObject;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

public interface ReportShare extends RemoteOperationObject, SyncableRepositoryObject<ReportShare> {

	public String getReportId();

	public String getSubject();

	public void setBccEmails(String[] emails);

	public void setBody(String body);

	public void setCcEmails(String[] emails);

	public void setFromEmail(String email);

	public void setReportId(String reportId);

	public void setSubject(String subject);

	public void setToEmails(String[] emails);

}
