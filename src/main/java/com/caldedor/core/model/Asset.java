/*
 * Synchronisable, searchable repository model of an inspected property, holding building, type,
 * floor plan, notes, address, contacts and an inspection count.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.util.List;

public interface Asset extends SyncableRepositoryObject<Asset>, Searchable {

    String getId();

    String getBuilding();

    void setBuilding(String building);

    String getStreetString();

    String getLocalityString();

    /**
     * createInspection tries the floor plan as an outline key when no outline id resolves.
     */
    String getFloorPlan();

    void setFloorPlan(String floorPlan);

    String getType();

    /**
     * Takes an AssetType constant; that annotation has source retention, so it is not kept at run
     * time.
     */
    void setType(@AssetType String type);

    String getNotes();

    void setNotes(String notes);

    Address getAddress();

    void setAddress(Address address);

    List<Contact> getContacts();

    void setContacts(List<Contact> contacts);

    String getSingleLineAddress();

    String getFolderId();

    int getInspectionCount();

    void setInspectionCount(int inspectionCount);

    Asset shallowCopy();
}
