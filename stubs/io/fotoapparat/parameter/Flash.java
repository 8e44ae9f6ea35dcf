/*
 * Stand-in for Fotoapparat 2.x's Flash, which no registry serves: a sealed set of flash modes in
 * the original, here one class per mode with one instance each, so callers can test a mode with
 * instanceof (HPYCameraActivity) and compare modes with equals.
 */
package io.fotoapparat.parameter;

public abstract class Flash {

    private Flash() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static final class Off extends Flash {
        public static final Off INSTANCE = new Off();

        private Off() {
        }
    }

    public static final class On extends Flash {
        public static final On INSTANCE = new On();

        private On() {
        }
    }

    public static final class Auto extends Flash {
        public static final Auto INSTANCE = new Auto();

        private Auto() {
        }
    }

    public static final class AutoRedEye extends Flash {
        public static final AutoRedEye INSTANCE = new AutoRedEye();

        private AutoRedEye() {
        }
    }

    public static final class Torch extends Flash {
        public static final Torch INSTANCE = new Torch();

        private Torch() {
        }
    }
}
