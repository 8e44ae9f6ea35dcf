/*
 * Stand-in for Nucleus5 7.0.0's PresenterFactory, which no registry serves.
 */
package nucleus5.factory;

import nucleus5.presenter.Presenter;

public interface PresenterFactory<P extends Presenter> {

    P createPresenter();
}
