/*
 * Declares three bindings for the dependency graph: a holder built from the Application, a
 * SQLite-backed remote repository, and a remote operation service wired to whichever
 * RemoteRepository the graph supplies.
 */
package com.caldedor.mildred;

import android.app.Application;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.SQLiteDatabaseRemoteRepository;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {

    /**
     * Unscoped, so a new holder is made per request, each built from the Application the graph
     * supplies.
     */
    @Provides
    public SingleInspectionModelRepositoriesHolder provideSingleInspectionModelRepositoriesHolder(Application app) {
        return new SingleInspectionModelRepositoriesHolder(app);
    }

    /**
     * No scope annotation, so each request builds a new SQLiteDatabaseRemoteRepository.
     */
    @Provides
    public RemoteRepository provideRemoteRepository() {
        return new SQLiteDatabaseRemoteRepository();
    }

    @Provides
    public RemoteOperationService provideRemoteOperationService(RemoteRepository remoteRepository) {
        return new RemoteOperationService(remoteRepository);
    }
}
