/*
 * Stand-in for Nucleus5 7.0.0's OptionalView, which no registry serves: the view a presenter has
 * at a moment, null while none is attached. Callers read it under two names: the decompiled short
 * name `a` (ReportPreviewPresenter) and `view` (SingleInspectionSyncPresenter); both hold it.
 */
package nucleus5.view;

public final class OptionalView<V> {

    public final V a;
    public final V view;

    public OptionalView(V view) {
        this.a = view;
        this.view = view;
    }
}
