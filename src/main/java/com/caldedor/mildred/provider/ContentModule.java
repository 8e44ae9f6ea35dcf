/*
 * Builds the content-layer objects: a model repository, a content manager, and inspection and
 * report services, all shaped by the optional token the module was built with. The companion
 * factories call these methods, passing repositories, clocks and Android services from their
 * providers. The token decides two things: which store provideModelRepository returns, and what
 * ContentManagerImpl receives as its last argument.
 */
package com.caldedor.mildred.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.SQLiteDatabaseModelRepository;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.InspectionService;
import com.caldedor.core.model.ReportService;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.dagger.scopes.ContentScope;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;

import org.threeten.bp.Clock;

public class ContentModule{

	/**
	 * The only assignment in this class is in the one-argument constructor, so the value stays
	 * fixed for the module's lifetime. It is null when the no-argument constructor is used.
	 */
	private String mToken;

	/**
	 * Leaves mToken null, so provideModelRepository opens the shared SQLite repository and the
	 * content manager is built with a null token.
	 */
	public ContentModule() {
	}

	public ContentModule(String token) {
		mToken = token;
	}

	@ContentScope
	ContentManagerImpl provideContentManager(ModelRepository modelRepository,
	                                         RemoteRepository remoteRepository,
	                                         ContentResolver contentResolver,
	                                         AccountManager accountManager,
	                                         RemoteOperationService remoteOperationService,
	                                         Account account) {
		// The module's token is passed on unchanged, whether null or not.
		return new ContentManagerImpl(modelRepository, remoteRepository, contentResolver, accountManager, remoteOperationService, account, mToken);
	}

	// Without a token the shared database is used, otherwise the repository of that single inspection
	@ContentScope
	public ModelRepository provideModelRepository(SingleInspectionModelRepositoriesHolder holder) {
		// Each call on the tokenless branch creates a new SQLiteDatabaseModelRepository. With a
		// token, the result is whatever the holder returns for that key.
		return mToken == null ? new SQLiteDatabaseModelRepository("inspector") : holder.getModelRepository(mToken);
	}

	@ContentScope
	InspectionService provideInspectionService(ModelRepository modelRepository, Clock clock) {
		return new InspectionService(modelRepository, clock);
	}

	@ContentScope
	ReportService provideReportService(ModelRepository modelRepository, Clock clock) {
		// The integer argument is fixed here and is not taken from any provider.
		return new ReportService(modelRepository, 5, clock);
	}
}
