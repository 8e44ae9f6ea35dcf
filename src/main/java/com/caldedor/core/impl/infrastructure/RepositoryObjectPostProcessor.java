/*
 * Runs on repository objects read by remote Gson. It stores the raw JSON text on each one and, for
 * objects that are not embedded, sets the compact flag from the JSON, calls remoteInit and marks
 * them remote. Embedded objects get only the stored JSON.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import io.gsonfire.PostProcessor;

class RepositoryObjectPostProcessor implements PostProcessor<RepositoryObject> {
    public void postDeserialize(RepositoryObject repositoryObject, JsonElement jsonElement, Gson gson) {
        // toString gives the element's JSON text after any pre-processor changes, including the
        // compact property added by the SyncResponse pre-processor.
        repositoryObject.setData(jsonElement.toString());
        if (!repositoryObject.isEmbedded() && repositoryObject instanceof SyncableRepositoryObject) {
            ((SyncableRepositoryObject) repositoryObject).setCompact(jsonElement.getAsJsonObject().get("compact").getAsBoolean());
        }
        if (!repositoryObject.isEmbedded()) {
            repositoryObject.remoteInit();
            repositoryObject.setRemote(true);
        }
    }

    public void postSerialize(JsonElement jsonElement, RepositoryObject repositoryObject, Gson gson) {
    }
}
