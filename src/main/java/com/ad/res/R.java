package com.ad.res;

public final class R {
    /**
     * don't use
     */
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int splash_container = 0x7f0801dc;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_splash = 0x7f0b001c;
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 0x7f110000;
        public static final int gdt_file_path = 0x7f110001;
        public static final int mimo_file_paths = 0x7f110002;
        public static final int network_security_config = 0x7f110003;
    }
}
