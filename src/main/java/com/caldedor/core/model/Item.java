/*
 * Parcelable inspection item holding string values and numeric scores keyed by field, along with
 * notes, info, photo ids and a rating group id. It links back to its Section, through which
 * InspectionService reaches the Inspection to mark changes.
 */
package com.caldedor.core.model;

import android.os.Parcelable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Item extends Parcelable {
    String getUniqueIndex();

    int getIndex();

    Section getSection();

    void setSection(Section section);

    boolean requiresValue();

    void setName(String name);

    String getName();

    String getRatingGroupId();

    void setRatingGroupId(String key);

    RatingGroup getRatingGroup();

    String getValue(String key);

    Map<String, String> getValues();

    void setValue(String key, String value);

    void setValues(Map<String, String> values);

    Map<String, Double> getScores();

    Double getScore(String key);

    void setScores(Map<String, Double> scores);

    boolean setScore(String key, Double val);

    String getInfo();

    void setInfo(String info);

    String getNotes();

    void setNotes(String notes);

    List<String> getPhotos();

    void setPhotos(List<String> uuids);

    void addPhoto(String photoId);

    void removePhotos(Set<String> photoIds);

    int calculateMinimumPhotos();

    Inspection getInspection();

    /**
     * createInspection and duplicateSection fill a fresh repository item through this, and
     * createInspection then also copies scores, values, notes and task category explicitly.
     */
    void cloneInto(Item dest);

    boolean requiresNoteConditionalValue();

    boolean hasValue();

    void setTaskWorkCategoryId(String taskWorkCategoryId);

    String getTaskWorkCategoryId();
}
