/*
 * Stand-in for Nucleus5 7.0.0's Factory (konmik:nucleus5), which no registry serves: what a
 * restartable calls each time it is started to get a fresh source.
 */
package nucleus5.presenter;

public interface Factory<T> {

    T create();
}
