/*
 * Named repository folder with a business id, a list of user ids and a settable industry string,
 * plus the MULTI_FAMILY string constant.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.RepositoryObject;

import java.util.List;

public interface Folder extends RepositoryObject<Folder> {
    String MULTI_FAMILY = "multi_family";

    String getName();

    void setName(String name);

    String getBusinessId();

    List<String> getUserIds();

    String getIndustry();

    void setIndustry(String industry);
}
