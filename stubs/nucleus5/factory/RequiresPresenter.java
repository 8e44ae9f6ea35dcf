/*
 * Stand-in for Nucleus5 7.0.0's @RequiresPresenter, which no registry serves: names the presenter
 * class a view gets. The callers write it two ways, @RequiresPresenter(X.class) and the decompiled
 * @RequiresPresenter(a = X.class); either element names the class.
 */
package nucleus5.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nucleus5.presenter.Presenter;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {

    /**
     * Nucleus gives this element no default; here, Presenter.class means no presenter is named.
     */
    Class<? extends Presenter> value() default Presenter.class;

    Class<? extends Presenter> a() default Presenter.class;
}
