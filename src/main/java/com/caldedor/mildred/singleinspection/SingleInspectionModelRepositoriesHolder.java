/*
 * Keeps one ModelRepository per token. A repository is built and given onCreate on the first
 * request for its token, reused on later requests, and given onDestroy before removal.
 */
package com.caldedor.mildred.singleinspection;

import android.app.Application;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.json.JsonModelRepository;
import com.caldedor.core.infrastructure.repository.ModelRepository;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class SingleInspectionModelRepositoriesHolder {

  private Application mApp;
  final Map<String, ModelRepository> mRepositoryMap = new HashMap<>();

  public SingleInspectionModelRepositoriesHolder(Application app){
    mApp = app;
  }

  /**
   * onCreate runs once for each repository created; repeated calls with the same token return the
   * same instance.
   */
  public ModelRepository getModelRepository(String token) {
    if (mRepositoryMap.containsKey(token)) {
      ModelRepository repository = mRepositoryMap.get(token);
      return repository;
    } else {
      ModelRepository repository = newModelRepository(token);
      repository.onCreate(mApp);
      mRepositoryMap.put(token, repository);
      return repository;
    }
  }

  private ModelRepository newModelRepository(String token) {
    return new JsonModelRepository(token);
  }

  /**
   * An unknown token only logs a warning. After removal, a later get with the same token creates a
   * fresh repository.
   */
  public void destroyModelRepository(String token) {
    ModelRepository repository = mRepositoryMap.get(token);
    if (repository == null) {
      Timber.w("Trying to delete model unknown model repository with token: %s", token);
    } else {
      repository.onDestroy();
      mRepositoryMap.remove(token);
    }
  }
}
