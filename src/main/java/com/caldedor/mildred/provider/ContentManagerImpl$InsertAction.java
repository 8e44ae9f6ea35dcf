package com.caldedor.mildred.provider;

import android.content.ContentValues;
import android.net.Uri;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteOperationObject;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.model.ModelAdapter;

/**
 * Builds the values and URI for one insert. invoke must run before the getters, which return null
 * until then.
 */
class ContentManagerImpl$InsertAction<T extends RepositoryObject<T>> {
        private ModelRepository mModelRepository;
        private Uri mUri;
        private T mEntity;
        private ContentValues mValues;
        private Uri.Builder mBuilder;

        public ContentManagerImpl$InsertAction(ModelRepository modelRepository, Uri uri, T entity) {
            mModelRepository = modelRepository;
            mUri = uri;
            mEntity = entity;
        }

        public ContentValues getValues() {
            return mValues;
        }

        public Uri.Builder getBuilder() {
            return mBuilder;
        }

        public ContentManagerImpl$InsertAction<T> invoke() {
            mValues = new ContentValues();
            // updateToData copies the entity's fields into its data before binding, so the insert
            // values reflect current state.
            mEntity.updateToData();
            ModelAdapter<T> modelAdapter =
                    mModelRepository.getModelAdapter(HpyUriProvider.CONTENT_TYPE_ITEM, mEntity.getModelClass());
            modelAdapter.bindToInsertValues(mValues, mEntity);

            mBuilder = mUri.buildUpon();
            // Remote-operation entities carry a description and the remote put path, so the insert
            // can be queued as a remote operation.
            if(mEntity instanceof RemoteOperationObject) {
                RemoteOperationObject remoteOperationObject = (RemoteOperationObject)mEntity;
                mBuilder.appendQueryParameter("description",
                        remoteOperationObject.getRemoteOperationDescription());
                mBuilder.appendQueryParameter("remote_path",
                        HpyUriProvider.getRemotePutPath(mEntity));
            }
            return this;
        }
    }
