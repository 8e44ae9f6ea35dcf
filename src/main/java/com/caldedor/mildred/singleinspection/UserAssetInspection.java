/*
 * Holds the user, asset and inspection that the loader returns once its syncs and queries finish;
 * the fields are final and set only by the constructor.
 */
package com.caldedor.mildred.singleinspection;

import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.User;

public class UserAssetInspection {
    public final User user;
    public final Asset asset;
    public final Inspection inspection;

    public UserAssetInspection(User user, Asset asset, Inspection inspection) {
        this.user = user;
        this.asset = asset;
        this.inspection = inspection;
    }
}
