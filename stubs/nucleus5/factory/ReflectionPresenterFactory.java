/*
 * Stand-in for Nucleus5 7.0.0's ReflectionPresenterFactory, which no registry serves. a(viewClass)
 * (fromViewClass) reads the view class's @RequiresPresenter; the factory then builds the presenter
 * through its no-argument constructor.
 */
package nucleus5.factory;

import nucleus5.presenter.Presenter;

public class ReflectionPresenterFactory<P extends Presenter> implements PresenterFactory<P> {

    private final Class<P> presenterClass;

    public ReflectionPresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /** Null when the view class names no presenter. */
    @SuppressWarnings("unchecked")
    public static <P extends Presenter> ReflectionPresenterFactory<P> a(Class<?> viewClass) {
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        Class<? extends Presenter> presenterClass =
                annotation.value() != Presenter.class ? annotation.value() : annotation.a();
        // Naming Presenter itself gives null here, whereas Nucleus would build a factory for it.
        if (presenterClass == Presenter.class) {
            return null;
        }
        return new ReflectionPresenterFactory<>((Class<P>) presenterClass);
    }

    @Override
    public P createPresenter() {
        try {
            return presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create " + presenterClass.getName(), e);
        }
    }
}
