package com.caldedor.mildred.provider;

import android.content.ContentValues;
import android.net.Uri;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteOperationObject;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.model.ModelAdapter;

/**
 * Like the insert action but binds values with bindToContentValues. invoke must run before the
 * getters, which return null until then.
 */
class ContentManagerImpl$UpdateAction<T extends RepositoryObject<T>> {
        private ModelRepository mModelRepository;
        private Uri mUri;
        private T mEntity;
        private ContentValues mValues;
        private Uri.Builder mBuilder;

        public ContentManagerImpl$UpdateAction(ModelRepository modelRepository, Uri uri, T entity) {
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

        public ContentManagerImpl$UpdateAction<T> invoke() {
            mValues = new ContentValues();
            // Copies the entity's fields into its data first so the bound values reflect current
            // state.
            mEntity.updateToData();
            ModelAdapter<T> modelAdapter;
            modelAdapter = mModelRepository.getModelAdapter(HpyUriProvider.CONTENT_TYPE_ITEM, mEntity.getModelClass());
            modelAdapter.bindToContentValues(mValues, mEntity);

            mBuilder = mUri.buildUpon();
            // Uses the put path, not the delete path, for remote-operation entities.
            if (mEntity instanceof RemoteOperationObject) {
                RemoteOperationObject remoteOperationObject = (RemoteOperationObject) mEntity;
                mBuilder.appendQueryParameter("description",
                        remoteOperationObject.getRemoteOperationDescription());
                mBuilder.appendQueryParameter("remote_path",
                        HpyUriProvider.getRemotePutPath(mEntity));
            }
            return this;
        }
    }
